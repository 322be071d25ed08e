/*
 * Parses an XML property list into plain Java values, then fills a new instance of a class from
 * the root dictionary by reflection. map first calls parse, which turns the whole document into
 * nested Maps, Lists and plain values. mapDictionary then walks the target class's annotated
 * fields, looks each one up by name in that tree, and recurses into nested dictionaries. readValue
 * keeps one rule for every element: it is entered on the element's start tag and returns on its
 * end tag, which is what lets the container loops stop at their own end tag.
 */
package ch.nth.android.simpleplist.task;

import android.util.Xml;

import ch.nth.simpleplist.annotation.Dictionary;
import ch.nth.simpleplist.annotation.Property;
import ch.nth.simpleplist.annotation.QuasiMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads an XML property list and maps its root dictionary onto the annotated fields of a class.
 */
final class PlistMapper {

    private PlistMapper() {
    }

    static <T> T map(String xml, Class<T> clazz) throws Exception {
        Object root = parse(xml);
        // A root array or plain value parses without error but has no keys to fill fields from, so
        // it is refused here.
        if (!(root instanceof Map)) {
            throw new IOException("The plist's root is not a dictionary");
        }
        return mapDictionary(asDictionary(root), clazz);
    }

    /** Gives a dict as a Map, an array as a List, and plain values as String, Long, Double, Boolean. */
    static Object parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // The plist wrapper element is skipped; the first other start tag is taken as the single
        // root value, and nothing after it is read.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG && !"plist".equals(parser.getName())) {
                return readValue(parser);
            }
        }
        // Reached when there is no element inside the plist wrapper, or no element at all.
        throw new IOException("The plist holds no value");
    }

    private static Object readValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        String tag = parser.getName();
        switch (tag) {
            case "dict": {
                // LinkedHashMap keeps the keys in document order; a key repeated in one dict keeps
                // only its last value.
                Map<String, Object> dict = new LinkedHashMap<>();
                String key = null;
                // Each pass handles one child; once every child has consumed its own end tag,
                // nextTag returns the dict's end tag and the loop stops.
                while (nextTag(parser) == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) {
                        // nextText leaves the parser on the key's end tag, and the key is held
                        // until the value element that follows it.
                        key = parser.nextText();
                    } else {
                        dict.put(key, readValue(parser));
                    }
                }
                return dict;
            }
            case "array": {
                List<Object> list = new ArrayList<>();
                while (nextTag(parser) == XmlPullParser.START_TAG) {
                    list.add(readValue(parser));
                }
                return list;
            }
            case "true":
            case "false":
                // Reading the empty text moves the parser to the end tag of <true/> or <false/>;
                // without this, the enclosing loop would take that end tag as its own and stop
                // early.
                parser.nextText();
                return Boolean.valueOf(tag);
            case "integer":
                // Text such as " 42 " becomes 42L; text that is not a whole number throws
                // NumberFormatException, which fails the whole parse.
                return Long.valueOf(parser.nextText().trim());
            case "real":
                return Double.valueOf(parser.nextText().trim());
            default: // string, date, data
                // Dates and data stay as their raw text.
                return parser.nextText();
        }
    }

    /**
     * Skips text, whitespace and any other event between elements; END_DOCUMENT is returned too,
     * so a loop that reaches the document's end stops.
     */
    private static int nextTag(XmlPullParser parser) throws XmlPullParserException, IOException {
        int type;
        do {
            type = parser.next();
        } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_TAG
                && type != XmlPullParser.END_DOCUMENT);
        return type;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asDictionary(Object value) {
        // The cast is unchecked; it holds because parse builds every dict as a Map with String
        // keys.
        return (Map<String, Object>) value;
    }

    private static <T> T mapDictionary(Map<String, Object> dict, Class<T> clazz) throws Exception {
        // The class needs a constructor with no arguments; a field with no matching key keeps the
        // value that constructor leaves in it.
        T target = clazz.getDeclaredConstructor().newInstance();
        // Superclass fields are filled too, so annotations on a base class work; the walk stops
        // before Object.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                field.setAccessible(true);
                Property property = field.getAnnotation(Property.class);
                Dictionary dictionary = field.getAnnotation(Dictionary.class);
                QuasiMap quasiMap = field.getAnnotation(QuasiMap.class);
                // A field that carries more than one annotation is handled by the first match, in
                // the order Property, Dictionary, QuasiMap.
                if (property != null) {
                    mapProperty(dict, target, field, property);
                } else if (dictionary != null) {
                    Object value = dict.get(dictionary.name());
                    // A nested dict is mapped onto the field's declared type; a missing key, or an
                    // array or plain value under it, leaves the field untouched unless the
                    // dictionary is required.
                    if (value instanceof Map) {
                        field.set(target, mapDictionary(asDictionary(value), field.getType()));
                    } else if (dictionary.required()) {
                        throw new IOException("Missing dictionary " + dictionary.name());
                    }
                } else if (quasiMap != null) {
                    // An empty name takes the current dictionary itself, so a QuasiMap can collect
                    // every plain key beside the annotated fields.
                    Object value = quasiMap.name().isEmpty() ? dict : dict.get(quasiMap.name());
                    if (value instanceof Map) {
                        Map<String, String> map = new HashMap<>();
                        for (Map.Entry<String, Object> entry : asDictionary(value).entrySet()) {
                            // Nested dicts and arrays are dropped; the rest go through
                            // String.valueOf, so 5L gives "5" and TRUE gives "true".
                            if (!(entry.getValue() instanceof Map) && !(entry.getValue() instanceof List)) {
                                map.put(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                        }
                        // A HashMap, so document order is lost; when the value is not a dict, the
                        // field is left as constructed.
                        field.set(target, map);
                    }
                }
            }
        }
        return target;
    }

    private static void mapProperty(Map<String, Object> dict, Object target, Field field, Property property)
            throws Exception {
        Object value = dict.get(property.name());
        // An absent key counts as missing, and so does a dict or array under the key.
        if (value == null || value instanceof Map || value instanceof List) {
            if (property.required()) {
                throw new IOException("Missing property " + property.name());
            }
            return;
        }
        Class<?> type = field.getType();
        boolean isString = value instanceof String;
        if (type == String.class) {
            // Without stringCompatibility, only a plist string fills a String field; with it, 42L
            // becomes "42" and 1.5 becomes "1.5".
            if (isString || property.stringCompatibility()) {
                field.set(target, String.valueOf(value));
                return;
            }
        } else if (type == boolean.class || type == Boolean.class) {
            if (value instanceof Boolean) {
                field.set(target, value);
                return;
            } else if (isString && property.stringCompatibility()) {
                // Boolean.valueOf gives true only for "true" in any letter case, so " yes " maps
                // to false rather than failing.
                field.set(target, Boolean.valueOf(((String) value).trim()));
                return;
            }
        } else if (value instanceof Number || (isString && property.stringCompatibility())) {
            // A string is parsed as a double first, so "3.9" on an int field gives 3, since
            // intValue truncates; non-numeric text throws NumberFormatException.
            Number number = value instanceof Number ? (Number) value : Double.valueOf(((String) value).trim());
            if (type == int.class || type == Integer.class) {
                field.set(target, number.intValue());
                return;
            } else if (type == long.class || type == Long.class) {
                field.set(target, number.longValue());
                return;
            } else if (type == double.class || type == Double.class) {
                field.set(target, number.doubleValue());
                return;
            } else if (type == float.class || type == Float.class) {
                field.set(target, number.floatValue());
                return;
            }
        }
        // Reached when the value is the wrong kind, such as TRUE for an int field or a string
        // without stringCompatibility for a number, or when the field's type is none of those
        // handled.
        throw new IOException("Property " + property.name() + " does not fit " + type.getSimpleName());
    }
}

/*
 * Immutable settings for matching a media format to a target size, assembled through Builder. The
 * built object copies the builder's steps and parsers into unmodifiable collections, so later
 * builder calls leave it unchanged. When no parser was added, a DefaultFormatParser is put in the
 * set.
 */
package ch.nth.android.dms.media.options;

import ch.nth.android.dms.media.Size;
import ch.nth.android.dms.media.format.DefaultFormatParser;
import ch.nth.android.dms.media.format.FormatParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What MediaParser looks for: the target size, the steps to try in order, the parsers of format
 * names (DefaultFormatParser when none is added) and whether the original stands in when nothing
 * matches.
 */
public class Options {

    private final Size mTargetSize;
    private final List<ParseStep> mSteps;
    private final Set<FormatParser> mParsers;
    private final boolean mReturnOriginalIfNotFound;

    private Options(Builder builder) {
        mTargetSize = builder.mTargetSize;
        // A copy, not the builder's list, so a Builder reused after build() cannot alter steps
        // already handed out.
        mSteps = Collections.unmodifiableList(new ArrayList<>(builder.mSteps));
        Set<FormatParser> parsers = new LinkedHashSet<>(builder.mParsers);
        // The default parser is added only for an empty set; adding any parser replaces it rather
        // than joining it.
        if (parsers.isEmpty()) {
            parsers.add(new DefaultFormatParser());
        }
        mParsers = Collections.unmodifiableSet(parsers);
        mReturnOriginalIfNotFound = builder.mReturnOriginalIfNotFound;
    }

    public Size getTargetSize() {
        return mTargetSize;
    }

    public List<ParseStep> getSteps() {
        return mSteps;
    }

    public Set<FormatParser> getParsers() {
        return mParsers;
    }

    public boolean isReturnOriginalIfNotFound() {
        return mReturnOriginalIfNotFound;
    }

    public static class Builder {
        private final Size mTargetSize;
        /**
         * Steps keep the order of addStep, which is the order they are tried; the same step added
         * twice stays twice.
         */
        private final List<ParseStep> mSteps = new ArrayList<>();
        /**
         * A set in insertion order: a parser equal to one already added is dropped.
         */
        private final Set<FormatParser> mParsers = new LinkedHashSet<>();
        private boolean mReturnOriginalIfNotFound;

        public Builder(Size targetSize) {
            mTargetSize = targetSize;
        }

        public Builder addStep(ParseStep step) {
            mSteps.add(step);
            return this;
        }

        public Builder addParser(FormatParser parser) {
            mParsers.add(parser);
            return this;
        }

        public Builder setReturnOriginalIfNotFound(boolean returnOriginalIfNotFound) {
            mReturnOriginalIfNotFound = returnOriginalIfNotFound;
            return this;
        }

        public Options build() {
            return new Options(this);
        }
    }
}

/*
 * Fills WelcomeActivity's three text fields and three button fields with views looked up by id
 * under a root view, and gives each button a debouncing click listener that calls the activity's
 * onClick with the clicked view. Each button view is also kept in a field of this class, so unbind
 * can null the activity's fields and then remove the listeners. Calling unbind a second time
 * throws.
 */
package ch.nth.android.kapers.welcome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.nth.android.kapers.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    /**
     * Keeps the login button view so unbind can remove its listener. The next two fields do the
     * same for the register and website buttons.
     */
    private View view2131296595;

    private View view2131296596;

    private View view2131296598;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        // With no root given, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
        this.target = target;

        View view;
        target.mWelcomeTitleText = Utils.findRequiredViewAsType(source, R.id.welcome_title_text, "field 'mWelcomeTitleText'", TextView.class);
        target.mWelcomeDescriptionText1 = Utils.findRequiredViewAsType(source, R.id.welcome_description_text_1, "field 'mWelcomeDescriptionText1'", TextView.class);
        target.mWelcomeDescriptionText2 = Utils.findRequiredViewAsType(source, R.id.welcome_description_text_2, "field 'mWelcomeDescriptionText2'", TextView.class);
        // The view is looked up once as a plain View, kept for the listener, then cast for the
        // typed field. The error text names both the field and onClick, since both need this id.
        view = Utils.findRequiredView(source, R.id.welcome_login_button, "field 'mWelcomeLoginButton' and method 'onClick'");
        target.mWelcomeLoginButton = Utils.castView(view, R.id.welcome_login_button, "field 'mWelcomeLoginButton'", AppCompatButton.class);
        view2131296595 = view;
        // The debouncing listener drops taps that follow too closely on an earlier one, so a quick
        // double tap does not start two activities. onClick then chooses the action from the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_register_button, "field 'mWelcomeRegisterButton' and method 'onClick'");
        target.mWelcomeRegisterButton = Utils.castView(view, R.id.welcome_register_button, "field 'mWelcomeRegisterButton'", AppCompatButton.class);
        view2131296596 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.welcome_website_button, "field 'mWelcomeWebsiteButton' and method 'onClick'");
        target.mWelcomeWebsiteButton = Utils.castView(view, R.id.welcome_website_button, "field 'mWelcomeWebsiteButton'", AppCompatButton.class);
        view2131296598 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WelcomeActivity target = this.target;
        // Clearing target first means the activity can be bound again with a new binding, and any
        // repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWelcomeTitleText = null;
        target.mWelcomeDescriptionText1 = null;
        target.mWelcomeDescriptionText2 = null;
        target.mWelcomeLoginButton = null;
        target.mWelcomeRegisterButton = null;
        target.mWelcomeWebsiteButton = null;

        // Removing each listener drops its reference to the activity; the kept view fields are
        // then nulled as well.
        view2131296595.setOnClickListener(null);
        view2131296595 = null;
        view2131296596.setOnClickListener(null);
        view2131296596 = null;
        view2131296598.setOnClickListener(null);
        view2131296598 = null;
    }
}

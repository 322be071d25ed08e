package ch.nth.android.kapers.login.event;

// Event posted after a successful login
public class CloseWelcome {
}

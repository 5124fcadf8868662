package launch;

/**
 * What the main menu hands to its delayed start-up job: the application, the four texts of the
 * app's reminder (channel name and description, notification title and text), the channel's
 * importance and the delay.
 */
public final class LaunchState {

    /**
     * Passed unchanged to the reminder channel's builder.
     */
    public final int importance;
    public Object host;
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    /**
     * Three seconds by default, the same wait Start allows before reading notifications.
     */
    public long delayMillis = 3000;

    public LaunchState(int importance) {
        this.importance = importance;
    }
}

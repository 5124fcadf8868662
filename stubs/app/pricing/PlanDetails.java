package app.pricing;

/** Stand-in for the SDK value type a paywall plan holds. */
public class PlanDetails {
}

/*
 * Groups a plan configuration, a raw item list, plan details and a label in final public fields,
 * each assigned once by the only constructor.
 */
package app.pricing;

import collect.ListHolder;

import java.util.Collections;
import java.util.List;

public final class PaywallPlan {
  public static final int ZERO;
  public final PlanConfig config;
  public final List items;
  public final PlanDetails details;
  public final String label;

  static {
    ZERO = 0;
    Collections.unmodifiableList(new ListHolder(10).list);
  }

  public PaywallPlan(PlanConfig config, List items, PlanDetails details, String label) {
    this.config = config;
    this.items = items;
    this.details = details;
    this.label = label;
  }
}

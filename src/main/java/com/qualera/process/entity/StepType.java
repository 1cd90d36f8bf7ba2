/*
 * Int codes for a step's state: not yet reached, current, or done.
 */
package com.qualera.process.entity;

public class StepType {

    public static final int TYPE_STEP_NOT_YET = -1;
    public static final int TYPE_STEP_CURRENT = 0;
    public static final int TYPE_STEP_DONE = 1;
}

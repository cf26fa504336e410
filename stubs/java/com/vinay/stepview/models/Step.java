// Stands in for the StepView library (com.vinay.stepview), which is not served; written from the
// app's calls.
package com.vinay.stepview.models;

/**
 * One step of a VerticalStepView: its label and whether it is done, the current one, or still to
 * come.
 */
public class Step {

    public enum State {
        COMPLETED,
        CURRENT,
        NOT_COMPLETED
    }

    private final String name;
    private final State state;

    public Step(String name, State state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public State getState() {
        return state;
    }
}

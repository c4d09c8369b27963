/*
 * Records whether a transformation succeeded and, if not, the reason. There are no setters, so the
 * state set by the private constructor never changes.
 */
package com.renrera.framework.indesign.scaffolding;

public class TransformationResult {

    private boolean m_wasSuccessful;
    private String m_failureReason;
    /**
     * One shared instance with a null reason, so every success() call returns the same object.
     * There is no equals override, so equality is identity.
     */
    private static TransformationResult SUCCESS = new TransformationResult(true, null);

    private TransformationResult(boolean a_wasSuccessful, String a_failureReason) {
        m_wasSuccessful = a_wasSuccessful;
        m_failureReason = a_failureReason;
    }

    public static TransformationResult success() {
        return SUCCESS;
    }

    public static TransformationResult failure(String a_reason) {
        return new TransformationResult(false, a_reason);
    }

    public String getFailureReason() {
        return m_failureReason;
    }

    public boolean getWasSuccessful() {
        return m_wasSuccessful;
    }
}

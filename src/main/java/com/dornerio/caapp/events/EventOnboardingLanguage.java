/*
 * Carries a language string, as passed to the constructor.
 */
package com.dornerio.caapp.events;

public class EventOnboardingLanguage {
    public EventOnboardingLanguage(String lang) {
        this.lang = lang;
    }

    public String lang;
}

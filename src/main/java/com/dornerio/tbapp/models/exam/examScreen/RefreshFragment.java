/*
 * Event naming, through a final ClassToReload, which list should load again.
 */
package com.dornerio.tbapp.models.exam.examScreen;

/** Asks the screen that lists the given content to load it again. */
public class RefreshFragment {

    public final ClassToReload classToReload;

    public RefreshFragment(ClassToReload classToReload) {
        this.classToReload = classToReload;
    }
}

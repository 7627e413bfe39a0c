/*
 * Its only value names the test list as the one to reload.
 */
package com.dornerio.tbapp.models.exam.examScreen;

/** Which list RefreshFragment asks to reload. */
public enum ClassToReload {
    TEST_FRAGMENT
}

/*
 * Id and title of one target group, both public fields.
 */
package com.dornerio.tbapp.models.misc;

/** A group of target exams. */
public class TargetGroup {

    public String _id;
    public String title;
}

package com.dornerio.tbapp.items;

/** The "view more exams" row under the exams list. */
public class ViewMoreExamsItem {
}

/*
 * Holds the reported question's id, whether its solution is shown, and one flag per report option,
 * so the presenter can toggle options and later read back the labels to send. Options are plain
 * indexes 0 to 5 into two parallel arrays: the flag array and the label array built at
 * construction.
 */
package com.dornerio.tbapp.base_question.report_question;

import android.content.Context;

import com.dornerio.tbapp.R;

import java.util.ArrayList;
import java.util.List;

/** The question being reported and the options chosen so far. */
public class ReportQuestionModel {

    /** Option indexes, in the order of the dialog's rows. */
    static final int WRONG_QUESTION = 0, WRONG_ANSWER = 1, FORMAT_ISSUE = 2, NO_SOLUTION = 3,
            WRONG_TRANSLATION = 4, OTHER = 5;

    private final String questionId;
    private final boolean hasSolution;
    private final String[] labels;
    /**
     * One flag per option constant, all false at first; an index outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException in every accessor.
     */
    private final boolean[] selected = new boolean[6];

    public ReportQuestionModel(Context context, String questionId, boolean hasSolution) {
        this.questionId = questionId;
        this.hasSolution = hasSolution;
        // Labels are resolved once, in the context's current language, and sit at the same indexes
        // as the option constants; the last one is the fixed text "other".
        labels = new String[]{context.getString(R.string.report_question_type1), context.getString(R.string.report_question_type2),
                context.getString(R.string.report_question_type3), context.getString(R.string.report_question_type4),
                context.getString(R.string.report_wrong_translation), "other"};
    }

    public String getQuestionId() {
        return questionId;
    }

    /** Whether the question's answer and solution are shown, so that they can be reported. */
    public boolean hasSolution() {
        return hasSolution;
    }

    /** Flips the option and returns its new state. */
    boolean toggle(int option) {
        selected[option] = !selected[option];
        return selected[option];
    }

    boolean isSelected(int option) {
        return selected[option];
    }

    boolean anySelected() {
        for (boolean option : selected) {
            if (option) return true;
        }
        return false;
    }

    /** The labels of the chosen options, in row order. */
    List<String> getSelectedTypes() {
        List<String> types = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            // Example: with WRONG_ANSWER and OTHER chosen, the list holds the second label
            // followed by "other".
            if (selected[i]) types.add(labels[i]);
        }
        return types;
    }
}

/*
 * Drives one attempt through loading, timing and submitting, and calls the activity for every
 * change on screen. A main-thread Handler ticks once a second while running is true; pause and
 * stop remove the pending tick, and resume posts a new one. submitting blocks a second submit and
 * any resume until the server answers. A failed submit clears it and restarts the clock if time
 * remains.
 */
package com.dornerio.tbapp.android.dailyquiz.attempt;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.dornerio.tbapp.models.misc.Questions;
import com.dornerio.tbapp.models.misc.Test;
import com.dornerio.tbapp.volley.ApiCallback;
import com.dornerio.tbapp.volley.RequestManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One attempt of a daily quiz: loads its questions from the server, times the attempt against the
 * quiz's duration, keeps the answers and submits them when the student does or the time runs out.
 */
class DailyQuizAttemptPresenter {

    /**
     * One second in milliseconds. timeLeft and the quiz duration are also in milliseconds, which
     * is why timeTaken divides by 1000.
     */
    private static final long TICK = 1000;

    private final DailyQuizAttemptActivity view;
    private final String courseId;
    private final Test quiz;
    /**
     * The main looper makes ticks and the view calls they trigger run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so removeCallbacks can find and remove the pending tick.
     */
    private final Runnable tick = this::onTick;
    /**
     * Empty until a load succeeds, so before then next and showPosition see a size of 0.
     */
    private ArrayList<Questions.Question> questions = new ArrayList<>();
    /** Question id to the chosen option's index, in answering order. */
    final Map<String, Integer> answers = new LinkedHashMap<>();
    /**
     * Counted down from the quiz's duration and clamped at 0.
     */
    private long timeLeft;
    /**
     * Set by onQuestionSelected; next and previous move from it.
     */
    private int current;
    /**
     * True while a tick chain is scheduled; it stops pause and resume from acting twice.
     */
    private boolean running;
    /**
     * Set from the start of submit until its request fails. An accepted submit leaves it set while
     * the screen finishes.
     */
    private boolean submitting;

    DailyQuizAttemptPresenter(DailyQuizAttemptActivity view, String courseId, Test quiz) {
        this.view = view;
        this.courseId = courseId;
        this.quiz = quiz;
        // The clock starts full but does not run until the questions load.
        this.timeLeft = quiz.getTestDuration();
    }

    void loadQuestions() {
        view.showLoading();
        RequestManager.instance.send(Request.Method.GET, "api/v1/daily-quizzes/" + quiz.id + "/questions", null,
                Questions.class, new ApiCallback<Questions>() {
                    @Override
                    public void onSuccess(Questions result) {
                        // The adapter gets this same list, so answer's indexes line up with the
                        // pages.
                        questions = result.questions;
                        view.showQuestions(questions);
                        // Selects the first page explicitly, so previous and next show correctly
                        // from the start.
                        onQuestionSelected(0);
                        // resume ignores the call while the clock already runs, so a second
                        // successful load does not double the ticks.
                        resume();
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        // Status 0 means the request got no HTTP answer.
                        view.showError(statusCode == 0, errorMessage);
                    }
                });
    }

    void onQuestionSelected(int position) {
        // At position 2 of 3 questions, next reads Submit.
        current = position;
        view.showPosition(position, questions.size());
    }

    void answer(int question, int option) {
        // A second choice replaces the earlier option, but the LinkedHashMap keeps the question
        // where it was first answered.
        answers.put(questions.get(question).id, option);
        view.markAnswered(question);
    }

    /** The next question, or the submission after the last. */
    void next() {
        // With 5 questions, current 3 opens page 4 and current 4 submits.
        if (current < questions.size() - 1) {
            view.openQuestion(current + 1);
        } else {
            submit();
        }
    }

    void previous() {
        if (current > 0) view.openQuestion(current - 1);
    }

    void pause() {
        // Returns early when the clock is not running, so a second pause, or one before loading,
        // shows no dialog.
        if (!running) return;
        running = false;
        handler.removeCallbacks(tick);
        view.showPaused();
    }

    void resume() {
        // Ignored while running, which would start a second tick chain, and while submitting, when
        // time is frozen for the request.
        if (running || submitting) return;
        running = true;
        // Draws the time at once, because the first tick lands a second later.
        view.showTimeLeft(timeLeft, quiz.getTestDuration());
        handler.postDelayed(tick, TICK);
    }

    /** Stops the clock when the screen goes away. */
    void stop() {
        // Unlike pause, shows nothing. submit also uses it to freeze the clock.
        running = false;
        handler.removeCallbacks(tick);
    }

    private void onTick() {
        // A tick that fires after pause or stop does nothing.
        if (!running) return;
        // 500 ms left minus 1000 gives 0, which submits.
        timeLeft = Math.max(0, timeLeft - TICK);
        view.showTimeLeft(timeLeft, quiz.getTestDuration());
        if (timeLeft == 0) {
            submit();
        } else {
            // The next tick is posted only while time remains, so the chain ends at submit.
            handler.postDelayed(tick, TICK);
        }
    }

    /** Sends the answers and the time taken; the server's acceptance opens the quiz's result. */
    void submit() {
        // A tap on Submit and the timer can both reach here; the flag lets only the first one
        // send.
        if (submitting) return;
        // Stops the clock, and the flag set next keeps resume from restarting it while the request
        // runs.
        stop();
        submitting = true;
        JsonObject body = new JsonObject();
        body.addProperty("courseId", courseId);
        // Seconds used, truncated: a 600000 ms duration with 123400 ms left gives 476.
        body.addProperty("timeTaken", (quiz.getTestDuration() - timeLeft) / 1000);
        JsonArray list = new JsonArray();
        // Answers go in the order the questions were first answered, and unanswered questions are
        // left out.
        for (Map.Entry<String, Integer> answer : answers.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("questionId", answer.getKey());
            // The zero-based index of the chosen option in the question's options.
            item.addProperty("option", answer.getValue());
            list.add(item);
        }
        body.add("answers", list);
        view.showSubmitting(true);
        RequestManager.instance.send(Request.Method.POST, "api/v1/daily-quizzes/" + quiz.id + "/submit", body.toString(),
                String.class, new ApiCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // submitting stays true, so nothing restarts the clock or submits again
                        // before the activity finishes.
                        view.openResult(courseId, quiz.id);
                    }

                    @Override
                    public void onError(int statusCode, String errorMessage) {
                        // Clearing the flag lets the student submit again.
                        submitting = false;
                        view.showSubmitting(false);
                        view.showMessage(errorMessage);
                        // At 0 time left the clock stays stopped, and the submit runs again only
                        // when the student taps Submit.
                        if (timeLeft > 0) resume();
                    }
                });
    }
}

/*
 * Callbacks from a question page to its screen: answering, bookmarking, taps on images, the
 * calculator, tips videos and the time indicator, solution likes and dislikes, reports, and
 * stopping the parent's scroll. It keeps no state, and the implementing screen decides what each
 * call does.
 */
package com.dornerio.tbapp.base_question;

/**
 * What a question page calls on its screen: from native views, and from the page's WebView
 * through the JavaScript interface (methods marked @JavascriptInterface by the screen).
 */
public interface QuestionInteractionListener {

    void onAnswered(int questionIndex, String answer, String[] answers);

    void setBookmark(int questionIndex, boolean bookmark);

    void onImageClicked(int optionIndex);

    void reportQuestion(int position);

    void calculatorClicked();

    void showDetailedTimeIndicatorDialog();

    void onTipsVideoClicked(String quesId, String tipsId, String videoUrl, String source, String quesPos, String tipsPos);

    void onInactiveLikeDislikeSolution(String param);

    void onLikeSolution(String param);

    void onDislikeSolution(String param);

    void testingClick(int from, String message);

    void stopParentScroll();
}

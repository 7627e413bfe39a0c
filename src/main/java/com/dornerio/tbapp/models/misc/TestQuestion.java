/*
 * A test question with English and Hindi content. Each getter picks a language through getContent
 * and copes with missing content, and getOptionsColumn flattens options into JSON rows for
 * Questions.stringToArray.
 */
package com.dornerio.tbapp.models.misc;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/** One question of a test, in English (en) and Hindi (hn). */
public class TestQuestion {

    public String _id;
    public Content en;
    public Content hn;
    /** Set when the question is in one subject language only. */
    public String subjectLang;

    /** The question's text in one language: HTML value, comprehension and options. */
    public static class Content {
        public String value;
        public String comp;
        public List<Option> options = new ArrayList<>();
    }

    public static class Option {
        public String prompt;
        public String value;
    }

    /**
     * Usable only with a non-empty HTML value, so a Hindi block holding only options still falls
     * back to English.
     */
    boolean hasText(Content content) {
        return content != null && content.value != null && !content.value.isEmpty();
    }

    /** The content in the language, English unless Hindi is asked for and present. */
    public Content getContent(String language) {
        // Case-insensitive, unlike Questions.Question; e.g. hindi with an empty hn value returns
        // en, which can be null.
        return "Hindi".equalsIgnoreCase(language) && hasText(hn) ? hn : en;
    }

    public String getHTMLValue(String language) {
        Content content = getContent(language);
        return content == null || content.value == null ? "" : content.value;
    }

    public String getComprehension(String language) {
        Content content = getContent(language);
        return content == null ? null : content.comp;
    }

    /** The options as a JSON array of [prompt, html] rows, read back with Questions.stringToArray. */
    public String getOptionsColumn(String language) {
        Content content = getContent(language);
        // Missing content or options leave the list empty, so the JSON is [] and never null.
        List<String[]> rows = new ArrayList<>();
        if (content != null && content.options != null) {
            for (Option option : content.options) rows.add(new String[]{option.prompt, option.value});
        }
        return new Gson().toJson(rows);
    }
}

/*
 * Enumerates the analysis screen's sections, pairing each with a title and a position number; most
 * titles come from string resources, one is fixed text and some are null.
 */
package com.dornerio.tbapp.test.analysis.analysis;

import com.dornerio.tbapp.test.AppContextHolder;
import com.dornerio.tbapp.test.R;

  /**
   * Each constant holds a section title and a position. Titles are read from resources when the
   * enum is first loaded, so AppContextHolder.context must be set before any constant is used.
   */
  public enum AnalysisSection {
    /**
     * The only title given as literal text rather than a resource string.
     */
    EDITORS_NOTE("Exam Expert's Note", 0),
    QUICK_STATUS(AppContextHolder.context.getString(R.string.analysis_quick_summary), 1),
    TEST_DISCUSSION(AppContextHolder.context.getString(R.string.test_discussion), 2),
    SECTIONAL_COMPARE(AppContextHolder.context.getString(R.string.anlysis_compare_sectional_summary), 3),
    /**
     * A null name means this section has no title string.
     */
    SELECT_PITCH_CARD(null, 4),
    TESTBOOK_PASS(null, 5),
    STRENGTHS_WEAKNESSES(AppContextHolder.context.getString(R.string.analysis_strength_weakness), 6),
    QUESTIONS_LEVEL(AppContextHolder.context.getString(R.string.analysis_questions_level), 7),
    COMPARE(AppContextHolder.context.getString(R.string.analysis_compare), 8),
    RATING(null, 9),
    RANK_PREDICTOR(AppContextHolder.context.getString(R.string.analysis_rank_predictor), 10),
    LEADER_BOARD(AppContextHolder.context.getString(R.string.analysis_leaderboard), 11),
    VIDEO_ITEM(AppContextHolder.context.getString(R.string.analysis_learn_from_topper), 12),
    FEEDBACK(AppContextHolder.context.getString(R.string.analysis_feedback), 13),
    /**
     * Positions jump from 13 to 18, so no constant uses 14 to 17.
     */
    DOUBT_ON_ANALYSIS_INFORMATIION_VIEW(null, 18),
    DOUBT_ON_ANALYSIS_DATA(null, 19);

    /**
     * A field, not Enum.name(): section.name gives the title, possibly null, while section.name()
     * still gives the constant's identifier, e.g. QUICK_STATUS.
     */
    public String name;
    /**
     * Equals ordinal() through FEEDBACK at 13; after that they differ, e.g. DOUBT_ON_ANALYSIS_DATA
     * has ordinal 15 but position 19.
     */
    public int position;

    AnalysisSection(String name, int position) {
      this.name = name;
      this.position = position;
    }
  }

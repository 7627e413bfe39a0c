/*
 * Holds the card-leave event through setters. Only category, language and change source have
 * getters to read them back.
 */
package analyticsdata;

/** What is sent when the reader leaves a current-affairs card. */
public class CardEventData {

    /**
     * String fields start empty, so a field that is never set reads as an empty string, not null.
     */
    private String date = "";
    private String title = "";
    private String cardPosition = "";
    private String category = "";
    private String language = "";
    /**
     * Stays null until setChangeSource runs.
     */
    private CardChangeSource changeSource;

    public void setDate(String date) {
        this.date = date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCardPosition(String cardPosition) {
        this.cardPosition = cardPosition;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public CardChangeSource getChangeSource() {
        return changeSource;
    }

    public void setChangeSource(CardChangeSource changeSource) {
        this.changeSource = changeSource;
    }
}

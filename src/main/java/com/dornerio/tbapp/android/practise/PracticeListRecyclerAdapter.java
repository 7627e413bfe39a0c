/*
 * Feeds a RecyclerView one mixed list of section headers, chapter rows and subject cards, where
 * each subject card holds its own nested list of chapters. The constructor copies the given
 * sections into the displayed list. prependItems can put header and chapter rows in front of them.
 * filter replaces the whole displayed list with sections narrowed by chapter name. getItemViewType
 * maps each entry to an ItemType value, and onCreateViewHolder and onBindViewHolder pick the
 * holder from that value. Chapter lookups go through the shared id-to-chapter map, and chapter
 * rows in both the outer and nested lists send clicks to the one listener given to the
 * constructor.
 */
package com.dornerio.tbapp.android.practise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.analytics.Analytics;
import com.dornerio.tbapp.analytics.analytics_events.AnalyticsEvent;
import com.dornerio.tbapp.base.SmoothScrollLayoutManager;
import com.dornerio.tbapp.base.utils.ViewUtils;
import com.dornerio.tbapp.customviews.SmallWheelIndicatorView;
import com.dornerio.tbapp.customviews.WheelIndicatorStyle;
import com.dornerio.tbapp.general.Common;
import com.dornerio.tbapp.models.misc.Chapter;
import com.dornerio.tbapp.models.misc.PracticeSection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class PracticeListRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Resolves the key a section returns from getChapterAtPos into a Chapter; filter dereferences
     * the result, so a missing key makes it throw.
     */
    private final HashMap<String, Chapter> chaptersById;
    /**
     * Starts as the same list object as items; after the first filter it is a separate list whose
     * contents are copied into items.
     */
    ArrayList<PracticeSection> filteredSections;
    /**
     * Unfiltered source list that filter copies from each time, so a wider query can bring back
     * chapters that a narrower one removed.
     */
    private final ArrayList<PracticeSection> sections;
    private RecyclerView recyclerView;
    /**
     * selectedPosition is the outer-list position whose chapter row gets both selection flags in
     * onBindViewHolder; prependItems sets it.
     */
    private int selectedPosition, selectedChild;
    private boolean showChapters;
    private View.OnClickListener chapterClickListener;
    /**
     * What the adapter shows: a raw list mixing ListItem entries and PracticeSection objects, so
     * every read casts by the kind that getItemViewType reports.
     */
    private ArrayList items;
    private Context context;
    /**
     * Name of a subject whose card opens and is scrolled to when that section is first bound.
     */
    private String subjectToExpand;

    /**
     * Set as the tag of each chapter row so the shared click listener gets the chapter from the
     * view. isRecent is true for outer-list rows and false for nested rows, and position is the
     * row's index in whichever list holds it.
     */
    public class ChapterTag {
        Chapter chapter;
        boolean isRecent;
        int position;

        public ChapterTag(Chapter chapter, boolean isRecent, int position) {
            this.chapter = chapter;
            this.isRecent = isRecent;
            this.position = position;
        }
    }

    /**
     * Wraps a header or chapter row in the outer list. type picks the view type, and data is a
     * Chapter for RECENT_ITEM or an object whose toString is shown for SECTION_ITEM.
     */
    public class ListItem {
        public Object data;
        public ItemType type;

        public ListItem(Object data, ItemType type) {
            this.data = data;
            this.type = type;
        }
    }

    /**
     * Returns a new list holding a copy of every section in {@link #sections}.
     *
     * @return A new list of copied sections
     */
    private ArrayList<PracticeSection> copySections() {
        ArrayList<PracticeSection> result = new ArrayList<>();
        for (PracticeSection section : sections) {
            result.add(new PracticeSection(section));
        }
        return result;
    }

    public PracticeListRecyclerAdapter(
            Context context,
            ArrayList<PracticeSection> sections,
            HashMap<String, Chapter> chaptersById,
            RecyclerView recyclerView,
            View.OnClickListener clickListener,
            String subjectToExpand) {
        // Copying here means filter and prependItems, which change items, don't change the
        // caller's list.
        filteredSections = new ArrayList<>(sections);
        this.sections = sections;
        this.chaptersById = chaptersById;
        this.recyclerView = recyclerView;
        this.chapterClickListener = clickListener;
        this.items = filteredSections;
        this.context = context;
        this.subjectToExpand = subjectToExpand;
    }

    /**
     * A group starts at the first row or wherever the view type changes. For types [0,1,1,2,2],
     * positions 0, 1 and 3 start groups, and subject cards use this flag to show their top shadow.
     */
    private boolean isNewGroup(int position) {
        if (position == 0) return true;
        return getItemViewType(position) != getItemViewType(position - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Subject cards are PracticeSection entries themselves, while other rows unwrap a
        // ListItem. The flag passed as isLast is true only three positions from the end: with 10
        // items, only position 7 gets it.
        if (holder instanceof SubjectViewHolder) {
            ((SubjectViewHolder) holder).bind(
                    (PracticeSection) items.get(position),
                    isNewGroup(position),
                    position == getItemCount() - 3,
                    position);
        } else if (holder instanceof ChapterViewHolder) {
            ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;
            // Both selection flags are true only for the row at selectedPosition.
            chapterHolder.bind(
                    (Chapter) ((ListItem) items.get(position)).data,
                    position == selectedPosition,
                    position == selectedPosition,
                    isNewGroup(position));

            // The tag is rebuilt on every bind, so a recycled row never carries the chapter it
            // showed before.
            ChapterTag tag = new ChapterTag((Chapter) ((ListItem) items.get(position)).data, true, position);
            chapterHolder.itemView.setTag(tag);
            chapterHolder.itemView.setOnClickListener(chapterClickListener);
        } else if (holder instanceof SectionViewHolder) {
            ((SectionViewHolder) holder).bind(((ListItem) items.get(position)).data.toString());
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A ListItem maps to its own type and a PracticeSection maps to PRACTICE_ITEM. A ListItem
        // typed PRACTICE_ITEM, or any other object, falls through to SECTION_ITEM and is shown as
        // a header.
        if (items.get(position) instanceof ListItem) {
            if (((ListItem) items.get(position)).type == ItemType.SECTION_ITEM)
                return ItemType.SECTION_ITEM.getValue();
            else if (((ListItem) items.get(position)).type == ItemType.RECENT_ITEM)
                return ItemType.RECENT_ITEM.getValue();
        } else if (items.get(position) instanceof PracticeSection) {
            return ItemType.PRACTICE_ITEM.getValue();
        }

        return ItemType.SECTION_ITEM.getValue();
    }

    /**
     * Inserts the given rows ahead of everything already shown, keeping their order, then redraws
     * the whole list; position must index the list after insertion.
     */
    public void prependItems(ArrayList items, int position, int child) {
        this.items.addAll(0, items);
        this.selectedPosition = position;
        selectedChild = child;
        notifyDataSetChanged();
    }

    /**
     * Always starts from fresh copies of sections, so each query applies to the full data rather
     * than to the previous result. A blank query keeps every section; otherwise a chapter stays
     * only if its lowercased name contains the trimmed, lowercased query, and sections left empty
     * are removed.
     */
    public void filter(String query) {
        // The finally block publishes filteredSections even if the loop throws. With a null query,
        // trim throws after copySections has run, so the full copy is shown before the exception
        // propagates.
        try {
            filteredSections = copySections();
            // Example: "  Alg " becomes "alg", which keeps a chapter named Algebra and drops
            // Geometry.
            query = query.trim().toLowerCase();
            if (!TextUtils.isEmpty(query.trim())) {
                for (int i = 0; i < filteredSections.size(); i++) {
                    for (int j = 0; j < filteredSections.get(i).getChaptersCount(); j++) {
                        // A key missing from chaptersById throws here, and the finally block then
                        // shows the sections as filtered so far.
                        if (!chaptersById.get(filteredSections.get(i).getChapterAtPos(j)).chapterName.toLowerCase().contains(query)) {
                            filteredSections.get(i).removeChapter(j);
                            j--; //since the removed chapter will be replaced by next in same position;
                        }
                    }
                    if (filteredSections.get(i).getChaptersCount() == 0) {
                        filteredSections.remove(i);
                        i--; //since the removed section will be replaced by next in same position;
                    }
                }
            }
        } finally {
            // items keeps the list object the constructor gave it, so clearing it also drops any
            // rows added by prependItems.
            items.clear();
            items.addAll(filteredSections);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;

        // RECENT_ITEM rows use the chapter layout, PRACTICE_ITEM uses the subject card with its
        // nested list, and every other value uses the section header layout.
        if (viewType == ItemType.RECENT_ITEM.getValue()) {
            View rView = inflater.inflate(R.layout.list_item_practice_chapter, parent, false);
            holder = new ChapterViewHolder(context, rView);
        } else if (viewType == ItemType.PRACTICE_ITEM.getValue()) {
            View pView = inflater.inflate(R.layout.list_item_practice_subject_new, parent, false);
            holder = new SubjectViewHolder(pView);
        } else {
            View sView = inflater.inflate(R.layout.dashboard_section_item, parent, false);
            holder = new SectionViewHolder(sView);
        }
        return holder;
    }

    /**
     * Only read when subject cards are bound; nothing is redrawn here, so the change shows once
     * cards are bound again.
     */
    public void setShowChapters(boolean showBody) {
        this.showChapters = showBody;
    }

    /**
     * Lists one section's chapters inside a subject card. It reads items at sectionIndex on every
     * call, so the entry there must be a PracticeSection. The outer bind builds a fresh
     * ChapterAdapter with the current position each time.
     */
    public class ChapterAdapter extends RecyclerView.Adapter {

        int sectionIndex;
        boolean expanded;

        public ChapterAdapter(int pos, boolean expanded) {
            sectionIndex = pos;
            this.expanded = expanded;
        }

        @Override
        public int getItemCount() {
            return ((PracticeSection) items.get(sectionIndex)).getChaptersCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChapterViewHolder chapterHolder = (ChapterViewHolder) holder;

            // Only the last chapter in the section gets the end flag, and the other two flags are
            // always false here.
            chapterHolder.bind(
                    chaptersById.get(((PracticeSection) items.get(sectionIndex))
                            .getChapterAtPos(position)),
                    position == getItemCount() - 1,
                    false,
                    false);

            // position counts within this section's chapters, not the outer list.
            ChapterTag tag = new ChapterTag(
                    chaptersById.get(((PracticeSection) items.get(sectionIndex))
                            .getChapterAtPos(position)), false, position);
            chapterHolder.itemView.setTag(tag);
            chapterHolder.itemView.setOnClickListener(chapterClickListener);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_practice_chapter, parent, false);
            return new ChapterViewHolder(context, rView);
        }
    }

    /**
     * Subject card with a tappable header that toggles a nested chapter list, a chapter count and
     * a progress wheel.
     */
    private class SubjectViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView nameView, chaptersCountView;
        SmallWheelIndicatorView progressView;
        View topShadow,
                dropdownArrow,
                divider;
        View bottomShadow;
        RecyclerView chaptersRecycler;
        LinearLayout subjectLayout;
        PracticeSection section;

        public SubjectViewHolder(View holder) {
            super(holder);
            rootView = holder;
            nameView = rootView.findViewById(R.id.practice_subject_name);
            chaptersCountView = rootView.findViewById(R.id.practice_chapters_count);
            progressView = rootView.findViewById(R.id.practice_subject_progress);
            topShadow = rootView.findViewById(R.id.top_shadow);
            dropdownArrow = rootView.findViewById(R.id.practice_subject_dropdown_arrow);
            divider = rootView.findViewById(com.dornerio.caapp.R.id.divider);
            bottomShadow = rootView.findViewById(R.id.bottom_shadow);
            subjectLayout = rootView.findViewById(R.id.practice_subject_view);
            chaptersRecycler = rootView.findViewById(R.id.chapters_recycler_view);
        }

        /**
         * Every step before the equality check runs on each bind, because a recycled card may have
         * shown another position. The nested adapter, visibility and click handler all depend on
         * position and showChapters.
         */
        public void bind(PracticeSection subject, boolean isFirstInGroup, boolean isLast, int position) {
            divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
            dropdownArrow.setRotation(showChapters ? 180 : 0f);
            topShadow.setVisibility(isFirstInGroup ? View.VISIBLE : View.GONE);
            bottomShadow.setVisibility(isLast ? View.VISIBLE : View.GONE);
            LinearLayoutManager layoutManager = new SmoothScrollLayoutManager(rootView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            chaptersRecycler.setLayoutManager(layoutManager);
            chaptersRecycler.setAdapter(new ChapterAdapter(position, isLast));
            chaptersRecycler.setVisibility(showChapters ? View.VISIBLE : View.GONE);
            subjectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analytics.logEvent(new AnalyticsEvent("Practice", "Practice Tab", "Subject Opened", subject.name), context);
                    ViewUtils.animateLayoutChange(chaptersRecycler);
                    // Scrolling only when opening brings the card into view before its chapters
                    // appear; closing leaves the scroll alone.
                    if (chaptersRecycler.getVisibility() == View.GONE) {
                        ((SmoothScrollLayoutManager) recyclerView.getLayoutManager()).smoothScrollToPosition(recyclerView, null, position);
                    }
                    // The arrow follows the new state: 180 degrees when open, 0 when closed.
                    chaptersRecycler.setVisibility(chaptersRecycler.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    dropdownArrow.setRotation(chaptersRecycler.getVisibility() == View.VISIBLE ? 180 : 0f);
                }
            });
            // Rebinding the section this card already shows stops here, so the auto-expand, text
            // and progress below run only when the section changes, judged by
            // PracticeSection.equals.
            if (this.section != null && this.section.equals(subject))
                return;

            // Forces this card open and scrolls to it, overriding showChapters for the requested
            // subject.
            if (subject.name.equals(subjectToExpand)) {
                chaptersRecycler.setVisibility(View.VISIBLE);
                dropdownArrow.setRotation(180);
                ((SmoothScrollLayoutManager) recyclerView.getLayoutManager()).smoothScrollToPosition(recyclerView, null, position);
            }

            this.section = subject;
            nameView.setText(Common.fixEncoding(subject.name));
            // Puts the count right before the practice_chapter string with no separator, e.g. 12
            // followed by that string; Locale.US fixes how the digits are formatted.
            chaptersCountView.setText(String.format(
                    Locale.US, "%d%s",
                    section.getChaptersCount(),
                    context.getString(R.string.practice_chapter)));

            progressView.addIndicatorStyle(new WheelIndicatorStyle(
                            0.3f,
                            androidx.core.content.ContextCompat.getColor(rootView.getContext(), R.color.testbook_blue)
                    )
            );
            // Percent of questions attempted: 15 attempted out of a qcount of 60 gives 25.
            progressView.setFilledPercent(section.getAttemptedQuestionsCount() * 100.f / (float) section.qcount);
            progressView.redraw();
        }
    }

    private class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView sectionName;
        public TextView detailsView;

        public SectionViewHolder(View holder) {
            super(holder);
            sectionName = holder.findViewById(R.id.dashSectionName);
            detailsView = holder.findViewById(R.id.details_view);
        }

        /**
         * Shows the given text as the title and always hides the details view.
         */
        public void bind(String sectionName) {
            this.sectionName.setText(sectionName);
            detailsView.setVisibility(View.GONE);
        }
    }

    /**
     * Each value doubles as the RecyclerView view type, so the numbers must stay distinct.
     */
    public enum ItemType {
        SECTION_ITEM(0), RECENT_ITEM(1), PRACTICE_ITEM(2);
        int num;

        ItemType(int num) {
            this.num = num;
        }

        public int getValue() {
            return num;
        }
    }
}

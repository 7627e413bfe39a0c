/*
 * Finds the views of a doubt card once, from its root, and keeps them in final fields for whatever
 * code fills the card. Top-level fields hold the card's own views. Each nested class takes the
 * root of one included section and searches only inside it, so an id that is repeated elsewhere in
 * the card resolves to that section's view. ThankYouNote is built from the
 * analysisThankYouContainer view, not from an id of its own, so that field must be set first, and
 * the constructor's order keeps that. findViewById returns null for an id the inflated layout
 * lacks, and the field then holds null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornerio.tbapp.R;
import com.dornerio.tbapp.base.binding.HandWrittenBinding;

/** The binding of doubt_item, the doubt card; each nested class is one part of the card. */
public class DoubtItemBinding extends HandWrittenBinding {

    public final View doubtItemContainer;
    public final View analysisThankYouContainer;
    public final View doubtItemCl;
    public final View myAnswerCl;
    public final View loadMoreInclude;
    public final ImageView answerIv;
    public final TextView answerImagesCountTv;
    public final TextView answerTimeTv;
    public final TextView answerTv;
    public final ImageView answerUserIv;
    public final TextView answerUserNameTv;
    public final UserMetadata userMetadata;
    public final DoubtMetadata doubtMetadata;
    public final DoubtActions doubtActions;
    public final AnswerDoubtLayout answerDoubtLayout;
    public final OtherAnswers otherAnswersInclude;
    public final ThankYouNote doubtAnsTicmarkMainHolder;

    /**
     * root must be the inflated doubt card. It goes to the base binding before any lookup.
     */
    public DoubtItemBinding(View root) {
        super(root);
        doubtItemContainer = root.findViewById(R.id.doubt_item_container);
        analysisThankYouContainer = root.findViewById(R.id.analysis_thank_you_container);
        doubtItemCl = root.findViewById(R.id.doubt_item_cl);
        myAnswerCl = root.findViewById(R.id.my_answer_cl);
        loadMoreInclude = root.findViewById(R.id.load_more_include);
        answerIv = root.findViewById(R.id.answer_iv);
        answerImagesCountTv = root.findViewById(R.id.answer_images_count_tv);
        answerTimeTv = root.findViewById(R.id.answer_time_tv);
        answerTv = root.findViewById(R.id.answer_tv);
        answerUserIv = root.findViewById(R.id.answer_user_iv);
        answerUserNameTv = root.findViewById(R.id.answer_user_name_tv);
        // Each nested constructor calls findViewById on the root it receives, so a null section
        // root makes that constructor throw a NullPointerException.
        userMetadata = new UserMetadata(root.findViewById(R.id.user_metadata));
        doubtMetadata = new DoubtMetadata(root.findViewById(R.id.doubt_metadata));
        doubtActions = new DoubtActions(root.findViewById(R.id.doubt_actions));
        answerDoubtLayout = new AnswerDoubtLayout(root.findViewById(R.id.answer_doubt_layout));
        otherAnswersInclude = new OtherAnswers(root.findViewById(R.id.other_answers_include));
        // Reuses the view found for analysisThankYouContainer, so the thank-you note and that
        // field share one view.
        doubtAnsTicmarkMainHolder = new ThankYouNote(analysisThankYouContainer);
    }

    /**
     * The card's header section. Its fields come from lookups inside this section's root only, and
     * root is kept so the whole section can be reached as one view.
     */
    public static final class UserMetadata {
        public final View root;
        public final ImageView userIv;
        public final TextView userNameTv;
        public final TextView subjectTv;
        public final TextView doubtTimeTv;
        public final TextView solvedTv;
        public final TextView markAsBestTv;
        public final ImageView optionsIv;
        public final ImageView addToMyDoubtIv;

        UserMetadata(View root) {
            this.root = root;
            userIv = root.findViewById(R.id.user_iv);
            userNameTv = root.findViewById(R.id.user_name_tv);
            subjectTv = root.findViewById(R.id.subject_tv);
            doubtTimeTv = root.findViewById(R.id.doubt_time_tv);
            solvedTv = root.findViewById(R.id.solved_tv);
            markAsBestTv = root.findViewById(R.id.mark_as_best_tv);
            optionsIv = root.findViewById(R.id.options_iv);
            addToMyDoubtIv = root.findViewById(R.id.add_to_my_doubt_iv);
        }
    }

    public static final class DoubtMetadata {
        public final View root;
        public final View doubtDetailsCl;
        public final TextView doubtTv;
        public final ImageView firstIv;
        public final ImageView secondIv;
        public final ImageView thirdIv;
        public final TextView imageCountTv;
        public final View imagesPlaceholder;

        DoubtMetadata(View root) {
            this.root = root;
            // doubtDetailsCl is the section root itself, not a child, so both fields refer to the
            // same view.
            doubtDetailsCl = root;
            doubtTv = root.findViewById(R.id.doubt_tv);
            firstIv = root.findViewById(R.id.first_iv);
            secondIv = root.findViewById(R.id.second_iv);
            thirdIv = root.findViewById(R.id.third_iv);
            imageCountTv = root.findViewById(R.id.image_count_tv);
            imagesPlaceholder = root.findViewById(R.id.images_placeholder);
        }
    }

    public static final class DoubtActions {
        public final View root;
        public final View actionsCl;
        public final View actionsDivider;
        public final View upvoteCl;
        public final ImageView upvoteIv;
        public final TextView upvoteTv;
        public final View answerCommentCl;
        public final TextView answerCommentTv;
        public final View shareCl;
        public final ImageView shareIv;
        public final TextView shareTv;

        DoubtActions(View root) {
            this.root = root;
            // actionsCl is the section root itself, so changing its visibility affects the whole
            // actions bar, including the divider.
            actionsCl = root;
            actionsDivider = root.findViewById(R.id.actions_divider);
            upvoteCl = root.findViewById(R.id.upvote_cl);
            upvoteIv = root.findViewById(R.id.upvote_iv);
            upvoteTv = root.findViewById(R.id.upvote_tv);
            answerCommentCl = root.findViewById(R.id.answer_comment_cl);
            answerCommentTv = root.findViewById(R.id.answer_comment_tv);
            shareCl = root.findViewById(R.id.share_cl);
            shareIv = root.findViewById(R.id.share_iv);
            shareTv = root.findViewById(R.id.share_tv);
        }
    }

    public static final class AnswerDoubtLayout {
        public final View root;
        public final TextView answerDoubtTv;

        AnswerDoubtLayout(View root) {
            this.root = root;
            answerDoubtTv = root.findViewById(R.id.answer_doubt_tv);
        }
    }

    public static final class OtherAnswers {
        public final View root;
        public final TextView otherAnswersTv;

        OtherAnswers(View root) {
            this.root = root;
            otherAnswersTv = root.findViewById(R.id.other_answers_tv);
        }
    }

    /**
     * Unlike the other sections it keeps no root field. Its root is the outer binding's
     * analysisThankYouContainer.
     */
    public static final class ThankYouNote {
        public final TextView thankYouNoteTv;
        public final TextView solveMoreDoubtTV;

        ThankYouNote(View root) {
            thankYouNoteTv = root.findViewById(R.id.thank_you_note_tv);
            solveMoreDoubtTV = root.findViewById(R.id.solve_more_doubt_tv);
        }
    }
}

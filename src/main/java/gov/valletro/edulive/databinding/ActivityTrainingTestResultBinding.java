/*
 * Wraps the activity_training_test_result layout, holding fourteen child views as final typed
 * fields: eight text views, two RecyclerViews, a ScrollView, an ImageButton and two layout
 * containers. inflate creates the tree and passes its root to bind. bind looks up each child by id
 * in a set order and aborts at the first one absent. Otherwise it builds the holder through the
 * private constructor, so every field is non-null once an instance exists. The binding only finds
 * views; it sets no text, adapters or listeners.
 */
package gov.valletro.edulive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import gov.valletro.edulive.R;

public final class ActivityTrainingTestResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView PaperName;

  @NonNull
  public final TextView againTest;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final ImageButton goTop;

  @NonNull
  public final TextView interval;

  @NonNull
  public final ScrollView pageScrollView;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView realName;

  /**
   * recyclerView and resultView have the same widget type but different ids, so swapping their ids
   * in the layout would swap which list each field refers to without any error here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView resultView;

  @NonNull
  public final TextView score;

  @NonNull
  public final TextView score2;

  @NonNull
  public final LinearLayout textTop;

  @NonNull
  public final TextView zhegnshu;

  private ActivityTrainingTestResultBinding(@NonNull LinearLayout rootView,
      @NonNull TextView PaperName, @NonNull TextView againTest, @NonNull FrameLayout frameTop,
      @NonNull ImageButton goTop, @NonNull TextView interval, @NonNull ScrollView pageScrollView,
      @NonNull TextView rank, @NonNull TextView realName, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView resultView, @NonNull TextView score, @NonNull TextView score2,
      @NonNull LinearLayout textTop, @NonNull TextView zhegnshu) {
    this.rootView = rootView;
    this.PaperName = PaperName;
    this.againTest = againTest;
    this.frameTop = frameTop;
    this.goTop = goTop;
    this.interval = interval;
    this.pageScrollView = pageScrollView;
    this.rank = rank;
    this.realName = realName;
    this.recyclerView = recyclerView;
    this.resultView = resultView;
    this.score = score;
    this.score2 = score2;
    this.textTop = textTop;
    this.zhegnshu = zhegnshu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrainingTestResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout params; placing it on screen is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrainingTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater; with true, parent
    // must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.activity_training_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrainingTestResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Ids are tried in field order; if, say, score and rank are both missing, rank is checked
    // first and is the one reported.
    missingId: {
      id = R.id.PaperName;
      TextView PaperName = rootView.findViewById(id);
      if (PaperName == null) {
        break missingId;
      }

      id = R.id.againTest;
      TextView againTest = rootView.findViewById(id);
      if (againTest == null) {
        break missingId;
      }

      id = R.id.frameTop;
      FrameLayout frameTop = rootView.findViewById(id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.goTop;
      ImageButton goTop = rootView.findViewById(id);
      if (goTop == null) {
        break missingId;
      }

      id = R.id.interval;
      TextView interval = rootView.findViewById(id);
      if (interval == null) {
        break missingId;
      }

      id = R.id.pageScrollView;
      ScrollView pageScrollView = rootView.findViewById(id);
      if (pageScrollView == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = rootView.findViewById(id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.realName;
      TextView realName = rootView.findViewById(id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resultView;
      RecyclerView resultView = rootView.findViewById(id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score2;
      TextView score2 = rootView.findViewById(id);
      if (score2 == null) {
        break missingId;
      }

      id = R.id.textTop;
      LinearLayout textTop = rootView.findViewById(id);
      if (textTop == null) {
        break missingId;
      }

      id = R.id.zhegnshu;
      TextView zhegnshu = rootView.findViewById(id);
      if (zhegnshu == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups return non-null; the root must also be a
      // LinearLayout or this cast throws ClassCastException.
      return new ActivityTrainingTestResultBinding((LinearLayout) rootView, PaperName, againTest,
          frameTop, goTop, interval, pageScrollView, rank, realName, recyclerView, resultView,
          score, score2, textTop, zhegnshu);
    }
    // id is the last value assigned before the break, so the name resolved here is that of the
    // view that came back null, e.g. the score id when score alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

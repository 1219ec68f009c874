/*
 * Shows the detail of one training record for review and lets the reviewer play its recordings and
 * view its photos and sign-ins. onCreate reads the record id, work mode and phone from the
 * arguments. The first onCreateView builds three grids (photos, recordings, signed-in people) over
 * lists it owns, and then calls loadData to fetch the detail and refill those lists. Audio keeps
 * at most one live MediaPlayer, with mediaPlayerPosition naming the recording it was started for,
 * and onDestroy releases it. A non-empty work mode also sets up a review area whose tag links
 * append their text to the remark field.
 */
package gov.valletro.edulive.ui.dyjy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.nohttp.rest.Response;

import gov.valletro.edulive.Adapter.DyjyShenheItemAdapter;
import gov.valletro.edulive.Adapter.DyjyShenheItemSingsAdapter;
import gov.valletro.edulive.Adapter.DyjyShenheItemSoundAdapter;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.LinkTagHandler;
import gov.valletro.edulive.controls.PopupImages;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.data.model.PopupImagesEntity;
import gov.valletro.edulive.net.request.DyjyApiRequest;
import gov.valletro.edulive.ui.dyjy.ui.main.MainViewModel;
import gov.valletro.edulive.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShenheItemFragment extends Fragment {

    /**
     * Record id taken from the "UUID" argument and sent as "uuid" in loadData.
     */
    private String mId;
    private View mView;
    private TextView infoTextView;
    /**
     * Backing list for photoAdapter, created once in onCreateView; loadData clears and refills
     * this same instance and then notifies the adapter.
     */
    private List<DefaultData> photo;
    private DyjyShenheItemAdapter photoAdapter;
    private DyjyShenheItemSoundAdapter soundAdapter;
    private DyjyShenheItemSingsAdapter singsAdapter;
    private ProgressDialog mProgressDialog;
    /**
     * Recording entries: state "0" means idle and "1" means playing, and the title changes from
     * the placeholder to the clip length once playback starts.
     */
    private List<DefaultData> sound;
    private List<DefaultData> sings;
    /**
     * Review widgets are looked up only when mWork is non-empty, so they stay null otherwise.
     */
    private LinearLayout workbox;
    private RadioButton radio_1;
    /**
     * Remark field that receives the text of each tapped tag link; assigned only in the non-empty
     * mWork branch, which is also the only place tag links are created.
     */
    private EditText beizhu;
    /**
     * Work mode: "N" and "Z" show the review box, "RA" also shows radio_1, and any other non-empty
     * value only sets up the tag links.
     */
    private String mWork;
    private TextView singsTV;
    private TextView tips;

    private String myPhone;

    /**
     * Current player; it is replaced for each new playback and set to null by mediaPlayerClose.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Index in sound of the recording the current player was started for, used to tell a tap on
     * the playing item from a tap on another one.
     */
    private int mediaPlayerPosition;

    private MainViewModel mViewModel;

    /**
     * Stores the three values under the keys that onCreate reads back.
     */
    public static ShenheItemFragment newInstance(String id,String work,String myPhone) {
        ShenheItemFragment fragment = new ShenheItemFragment();
        Bundle args = new Bundle();
        args.putString("UUID",id);
        args.putString("WORK",work);
        args.putString("myPhone",myPhone);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Copies the parsed HTML into a mutable builder and lays a ClickableSpan over the range of
     * each URLSpan, so a tap runs setLinkClickable's handler.
     */
    private CharSequence getClickableHtml(Spanned html) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(html);
        URLSpan[] spans = spannableStringBuilder.getSpans(0, html.length(), URLSpan.class);
        // getSpans gives an empty array when there are no links, and the loop is then skipped.
        if(spans != null && spans.length >0){
            for (URLSpan urlSpan : spans) {
                setLinkClickable(spannableStringBuilder, urlSpan);
            }
        }
        return spannableStringBuilder;
    }

    /**
     * Reuses the URLSpan's start, end and flags so the new span covers exactly the same text.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder, final URLSpan urlSpan) {
        final int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        final int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        final int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                String url = urlSpan.getURL();
                String temp = beizhu.getText().toString();
                // Appends with a full-width separator: a remark "A" plus a tapped link "B" becomes
                // "A；B", and an empty remark becomes just "B".
                if(temp.length()>0){
                    beizhu.setText(temp + "；" + url);
                }else{
                    beizhu.setText(url);
                }
            }
        };
        clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * Requests the detail by uuid and myPhone with a GET, showing the loading dialog in onStart
     * and closing it in onFinish. Lists are filled only when the response has "code" equal to "0"
     * and a "data" object. Any exception while parsing is swallowed, so the fill stops where it
     * failed and lists already refreshed keep their new contents.
     */
    private void loadData(){

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("uuid",mId);
        dataMap.put("myPhone",myPhone);
        DyjyApiRequest.Init("/dyjy/getZdTrainDetail")
                .setParameter(dataMap)
                .setReturnListener(new DyjyApiRequest.ReturnListener(){
                    @Override
                    public void onStart(int what) {
                        showLoadingDialog().show();
                    }
                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        try {
                            JSONObject dataObject = response.get();
                            if (dataObject.has("code") && dataObject.has("data")) {
                                if ("0".equals(dataObject.getString("code"))) {
                                    JSONObject dataJSONObject = dataObject.getJSONObject("data");
                                    String info = dataJSONObject.getString("info");
                                    // Fallback "--" is passed to the helper for when "ycs" is
                                    // absent; the value goes to the tag handler below.
                                    String ycs = CommonUtils.getJSONObjectString(dataJSONObject,"ycs","--");

                                    // Turns each literal "[t]" marker into a tab before the HTML
                                    // is parsed.
                                    info = info.replace("[t]","\t");
                                    // The LinkTagHandler, built with the tag name "hotlink" and
                                    // ycs, receives the tags in the info text that Html itself
                                    // does not handle.
                                    infoTextView.setText(Html.fromHtml(info,null,new LinkTagHandler(getContext(),"hotlink",ycs)));
                                    infoTextView.setClickable(true);
                                    // Without a movement method, clickable spans in the TextView
                                    // would not respond to taps.
                                    infoTextView.setMovementMethod(LinkMovementMethod.getInstance());

                                    JSONArray photoArray = dataJSONObject.getJSONArray("photo");
                                    photo.clear();
                                    for (int i=0; i < photoArray.length(); i++) {
                                        JSONObject arrayObject = photoArray.getJSONObject(i);
                                        // Photo entries without a "url" are skipped.
                                        if (arrayObject.has("url")) {
                                            DefaultData defaultData = new DefaultData();
                                            defaultData.setNetworkImage(arrayObject.getString("url"));
                                            photo.add(defaultData);
                                        }
                                    }
                                    photoAdapter.notifyDataSetChanged();

                                    JSONArray soundArray = dataJSONObject.getJSONArray("rec");
                                    sound.clear();
                                    for (int i=0; i < soundArray.length(); i++) {
                                        JSONObject arrayObject = soundArray.getJSONObject(i);
                                        if (arrayObject.has("url")) {
                                            DefaultData defaultData = new DefaultData();
                                            // Every recording starts idle, with a placeholder
                                            // title until it is played.
                                            defaultData.setState("0");
                                            defaultData.setUrl(arrayObject.getString("url"));
                                            defaultData.setTitle("点击播放");
                                            sound.add(defaultData);
                                        }
                                    }
                                    soundAdapter.notifyDataSetChanged();

                                    sings.clear();
                                    JSONArray singsArray = dataJSONObject.getJSONArray("sings");
                                    for (int i=0; i < singsArray.length(); i++) {
                                        JSONObject arrayObject = singsArray.getJSONObject(i);
                                        // Only "name" is checked; a missing "url" or "id" makes
                                        // getString throw and ends the fill.
                                        if (arrayObject.has("name")) {
                                            DefaultData defaultData = new DefaultData();
                                            defaultData.setTitle(arrayObject.getString("name"));
                                            defaultData.setNetworkImage(arrayObject.getString("url"));
                                            defaultData.setId(arrayObject.getString("id"));
                                            sings.add(defaultData);
                                        }
                                    }
                                    // Shows the number of entries actually added, e.g. 4 people
                                    // gives "签到人员：(4)".
                                    singsTV.setText(String.format("签到人员：(%s)",String.valueOf(sings.size())));
                                    singsAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {}
                    }
                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {}
                    @Override
                    public void onFinish(int what) {
                        dismissLoadingDialog();
                    }
                }).get();
    }

    /**
     * Stops the player only if it is playing, then releases it and clears the field; with a null
     * field it does nothing.
     */
    private void mediaPlayerClose(){
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        mediaPlayerClose();
        super.onDestroy();
    }

    /**
     * Closes any dialog still showing and creates a new one that outside touches cannot cancel;
     * the caller must call show() on the result.
     */
    public Dialog showLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(getContext(),
                R.style.AppCompatAlertDialogStyle);

        mProgressDialog.setMessage(getString(R.string.loading_dialog_text));
        mProgressDialog.setCanceledOnTouchOutside(false);

        return mProgressDialog;
    }

    /**
     * Any exception thrown by dismiss is ignored.
     */
    public void dismissLoadingDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Needs a non-null prepared player. A length of 125000 ms gives cnt 125, minute 2, second 5
     * and the text "2:5", because seconds are not zero-padded; -1 gives an empty string.
     */
    public String getDuration() {
        int duration = mediaPlayer.getDuration();// 获取音频总时长
        if (duration == -1) {
            return "";
        } else {
            int cnt = duration / 1000;
            int minute = cnt / 60;
            int second = cnt % 60;
            return minute + ":" + second;
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the data loaded only on the first call; later calls reuse the
        // cached mView.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shenhe_item, container, false);
            infoTextView = mView.findViewById(R.id.info);

            //图片
            RecyclerView photoRV = mView.findViewById(R.id.photoRV);
            photo = new ArrayList<>();
            // Photos are laid out three per row.
            photoRV.setLayoutManager(new GridLayoutManager(getContext(), 3));
            photoAdapter = new DyjyShenheItemAdapter(getContext(),photo);
            photoRV.setAdapter(photoAdapter);
            photoAdapter.setOnItemClickListener(new DyjyShenheItemAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Builds the full photo list so the viewer opens at the tapped position and
                    // can move through the rest.
                    List<PopupImagesEntity> imgList = new ArrayList<>();
                    for(DefaultData defaultData : photo){
                        PopupImagesEntity popupImagesEntity = new PopupImagesEntity();
                        popupImagesEntity.setUrl(defaultData.getNetworkImage());
                        imgList.add(popupImagesEntity);
                    }
                    PopupImages dialog = new PopupImages(getContext(),imgList,position);
                    dialog.show(getChildFragmentManager(),null);
                }
            });

            //音频
            mediaPlayer = new MediaPlayer();
            RecyclerView soundRV = mView.findViewById(R.id.soundRV);
            sound = new ArrayList<>();
            soundRV.setLayoutManager(new GridLayoutManager(getContext(), 3));
            soundAdapter = new DyjyShenheItemSoundAdapter(getContext(), sound);
            soundRV.setAdapter(soundAdapter);
            // No recording has been played yet, so the index starts at 0.
            mediaPlayerPosition = 0;
            soundAdapter.setOnItemClickListener(new DyjyShenheItemSoundAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Marks every recording idle first, so at most the one started below can show
                    // as playing.
                    for (DefaultData data : sound) {
                        data.setState("0");
                    }

                    // A second tap on the recording that is playing stops it; a tap on any other
                    // item, or on an idle one, starts a fresh playback.
                    if (mediaPlayer != null && mediaPlayer.isPlaying() && mediaPlayerPosition  == position){
                        mediaPlayerClose();
                        soundAdapter.notifyDataSetChanged();
                    }else{
                        try {
                            String audio = sound.get(position).getUrl().toString();
                            // The old player is released before the new one is built, so two clips
                            // never play together.
                            mediaPlayerClose();
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setDataSource(audio);
                            // prepareAsync returns at once, and playback begins in onPrepared.
                            mediaPlayer.prepareAsync();
                            mediaPlayerPosition = position;
                            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 当prepare完成后，该方法触发
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // Ignores the callback from a player that a later tap has
                                    // already replaced.
                                    if (mp != mediaPlayer) {
                                        return;
                                    }
                                    mp.start();
                                    sound.get(position).setState("1");
                                    // getDuration reads mediaPlayer, which the check above ensures
                                    // is this same player.
                                    sound.get(position).setTitle(getDuration());
                                    soundAdapter.notifyDataSetChanged();
                                }
                            });
                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() { // 设置监听事件当音频播放完毕时触发
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The item goes back to idle but keeps its duration title; the
                                    // next tap starts it again through the else branch, because
                                    // the player is no longer playing.
                                    sound.get(position).setState("0");
                                    soundAdapter.notifyDataSetChanged();
                                }
                            });
                            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {// 当MediaPlayer播放音频错误时触发
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    // reset returns the player to idle. Returning false makes
                                    // MediaPlayer call the completion listener, which sets the
                                    // item back to "0".
                                    mediaPlayer.reset();
                                    return false;
                                }
                            });
                        }catch (Exception e){
                            mediaPlayerClose();
                            soundAdapter.notifyDataSetChanged();
                            Toast.makeText(getContext(), "播放失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            //签到人员
            RecyclerView singsRV = mView.findViewById(R.id.singsRV);
            singsTV = mView.findViewById(R.id.singsTV);
            sings = new ArrayList<>();
            // Signed-in people are laid out five per row.
            singsRV.setLayoutManager(new GridLayoutManager(getContext(), 5));
            singsAdapter = new DyjyShenheItemSingsAdapter(getContext(), sings);
            singsRV.setAdapter(singsAdapter);
            singsAdapter.setOnItemClickListener(new DyjyShenheItemSingsAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    List<PopupImagesEntity> imgList = new ArrayList<>();
                    for(DefaultData defaultData : sings){
                        PopupImagesEntity popupImagesEntity = new PopupImagesEntity();
                        popupImagesEntity.setUrl(defaultData.getNetworkImage());
                        // Titles go with the images so the viewer can show each person's name.
                        popupImagesEntity.setTitle(defaultData.getTitle());
                        imgList.add(popupImagesEntity);
                    }
                    PopupImages dialog = new PopupImages(getContext(),imgList,position);
                    dialog.show(getChildFragmentManager(),null);
                }
            });

            //核实材料
            if(!CommonUtils.isEmpty(mWork)){
                workbox = mView.findViewById(R.id.workbox);
                radio_1 = mView.findViewById(R.id.radio_1);
                beizhu = mView.findViewById(R.id.beizhu);
                tips = mView.findViewById(R.id.eTips);
                // The href of each link is the text that setLinkClickable appends to the remark
                // when it is tapped.
                Spanned tipsSpanned = Html.fromHtml("<a href='无摄像头'>【无摄像头】</a> \t " +
                        "<a href='异常退出'>【异常退出】</a> \t " +
                        " <a href='残存数据'>【残存数据】</a> \t " +
                        "<a href='提前终止'>【提前终止】</a> \t " +
                        "<a href='照片存疑'>【照片存疑】</a> \t " +
                        "<a href='异常'>【异常】</a> \t " +
                        "<a href='人数不足'>【人数不足】</a> \t");
                tips.setText(getClickableHtml(tipsSpanned));
                tips.setMovementMethod(LinkMovementMethod.getInstance());

                // Values other than those in the cases leave workbox at the visibility set in the
                // layout.
                switch (mWork){
                    case "N":
                    case "Z":
                        workbox.setVisibility(View.VISIBLE);
                        break;
                    case "RA":
                        workbox.setVisibility(View.VISIBLE);
                        radio_1.setVisibility(View.VISIBLE);
                    default:
                }
            }

            // Runs only with the first inflation, so returning to this fragment does not fetch
            // again.
            loadData();
        }

        // The cached view may still be attached to an earlier container, and adding a view that
        // already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null){
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is scoped to this fragment.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mId, mWork and myPhone stay null.
        if (getArguments() != null) {
            mId = getArguments().getString("UUID");
            mWork = getArguments().getString("WORK");
            myPhone = getArguments().getString("myPhone");
        }
    }
}

package gov.valletro.edulive.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import gov.valletro.edulive.App;
import gov.valletro.edulive.R;
import gov.valletro.edulive.controls.X5WebView;
import gov.valletro.edulive.data.model.DefaultData;
import gov.valletro.edulive.utils.CommonUtils;

import java.io.InputStream;
import java.util.List;

public class mZhuantiHtmlAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private List<DefaultData> lists;
    private ItemClickListener mItemClickListener;

    /**
     * Last position passed to onBindViewHolder, starting at 0. getItem exposes it.
     */
    private int index;
    private LayoutHelper mLayoutHelper;

    public mZhuantiHtmlAdapter(Context context, LayoutHelper helper, List<DefaultData> lists) {
        this.lists = lists;
        this.context = context;
        index = 0;
        mLayoutHelper = helper;
    }


    public int getItem() {
        return index;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return lists != null ? lists.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        mZhuantiHtmlAdapter_holder holder = (mZhuantiHtmlAdapter_holder) viewHolder;
        // A new client is set on every bind and replaces the one from the row's previous binding.
        // It must be in place before loadDataWithBaseURL below, or the page's asset requests would
        // not be intercepted.
        holder.webView.setWebViewClient(new WebViewClient() {

            // Serves "http://android_asset/" requests from the app's bundled assets
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
                if (s.contains("http://android_asset/")) {
                    String substring = s.replaceFirst("http://android_asset/", "");
                    try {
                        // Assets are opened through the application context, so the lookup does
                        // not depend on which screen binds the row.
                        InputStream open = App.getAppContext().getAssets().open(substring);
                        // Every intercepted asset is declared as text/css in UTF-8, whatever its
                        // file extension. The open stream is handed to the WebView to read.
                        return new WebResourceResponse("text/css", "UTF-8", open);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing or unreadable asset falls back to the default handling for
                        // that URL instead of failing inside this method.
                        return super.shouldInterceptRequest(webView, s);
                    }
                } else {
                    return super.shouldInterceptRequest(webView, s);
                }
            }

        });
        // The entry's raw content goes through CommonUtils.getHmtl before loading. Only the
        // returned string is shown.
        String html = CommonUtils.getHmtl(lists.get(position).getContent());
        holder.webView.loadDataWithBaseURL(null, html, "text/html",  "UTF-8",null);
        index = position;
    }

    @NonNull
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zhuanti_html, viewGroup, false);
        return new mZhuantiHtmlAdapter_holder(view);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        this.mItemClickListener = listener;
    }

    /**
     * Only html and webView are looked up; icon, tip and info stay null. The cast assumes that
     * R.id.webView in adapter_zhuanti_html is an X5WebView.
     */
    class mZhuantiHtmlAdapter_holder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView tip;
        private TextView info;
        private TextView html;
        private X5WebView webView;

        public mZhuantiHtmlAdapter_holder(@NonNull View itemView) {
            super(itemView);
            html = (TextView) itemView.findViewById(R.id.html);
            webView = (X5WebView) itemView.findViewById(R.id.webView);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

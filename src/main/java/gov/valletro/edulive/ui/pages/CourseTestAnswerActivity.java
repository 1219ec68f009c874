/*
 * Renders the quiz result screen. It reads the "data" extra as a JSON list of CourseQuestionsPage
 * and builds one HTML block per question that marks the chosen and correct options. The result is
 * shown in a TextView through Html.fromHtml; without that extra, the placeholder text set first
 * stays. The back and close buttons both just finish the activity.
 */
package gov.valletro.edulive.ui.pages;

import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.jakewharton.rxbinding.view.RxView;

import gov.valletro.edulive.R;
import gov.valletro.edulive.data.model.CourseOptionsEntity;
import gov.valletro.edulive.data.model.CourseQuestionsPage;
import gov.valletro.edulive.utils.CommonUtils;

import java.lang.reflect.Type;
import java.util.List;

import rx.functions.Action1;

public class CourseTestAnswerActivity extends AppCompatActivity {

    private TextView HtmlString;
    private TextView headerTitle;
    private ImageButton goHome;
    private Button closeBut;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_test_answer);

        goHome = findViewById( R.id.go_home );
        RxView.clicks(goHome)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        headerTitle = findViewById(R.id.headerTitle);
        headerTitle.setText("查看答案");
        closeBut = findViewById(R.id.closeBut);
        RxView.clicks(closeBut).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        HtmlString = findViewById(R.id.HtmlString);
        HtmlString.setText("未能获取");
        // The placeholder above remains whenever the bundle is empty or lacks the "data" key.
        Bundle bundle = getIntent().getExtras();
        if(!CommonUtils.isEmpty(bundle)&&bundle.containsKey("data")){
            // A TypeToken is needed so Gson rebuilds a List of CourseQuestionsPage rather than
            // untyped maps.
            Type type = new TypeToken<List<CourseQuestionsPage>>() {}.getType();;
            List<CourseQuestionsPage> data = new Gson().fromJson(bundle.getString("data"), type);
            StringBuffer sb = new StringBuffer();
            Integer index = 1;
            for (CourseQuestionsPage asset:data) {
                String myAnswer = asset.getAnswerKey();
                // An empty answer is replaced with the unanswered label, which is then used for
                // both matching and display.
                if(CommonUtils.isEmpty(asset.getAnswerKey())){
                    myAnswer="未作答";
                }
                String answer = answer = asset.getQuestionKey();
                sb.append("<h4>"+String.valueOf(index)+"、["+asset.getQuestionType()+"]"+asset.getContent()+"</h4>");
                //判断用户选择
                for ( CourseOptionsEntity assets:asset.getCourseOptionsList()) {
                    String boolsell = String.valueOf(myAnswer.contains(assets.getAlisa()));
                    String str="";
                    // Option letters are matched with contains, so a multiple-choice key like "AB"
                    // covers both A and B. A chosen option is green when it is also in the key and
                    // red when it is not. Unchosen options get no colour.
                    if(myAnswer.contains(assets.getAlisa())){
                        if(!answer.contains(assets.getAlisa())){
                            str="color:red;";
                        }else{
                            str="color:#009100;";
                        }
                    }
                    // Options that are correct or chosen are bold. Correct ones end with a check
                    // mark and wrongly chosen ones with a cross. With key "AB" and answer "A", A
                    // is green with a check, B is uncoloured with a check, and an unchosen C is
                    // plain.
                    if(answer.contains(assets.getAlisa())||myAnswer.contains(assets.getAlisa())){
                        if(answer.contains(assets.getAlisa())){
                            sb.append("<p><strong><span style=\""+str+"\">"+assets.getAlisa()+"."+assets.getOptionContent()+"</span></strong> √</p>");
                        }else{
                            sb.append("<p><strong><span style=\""+str+"\">"+assets.getAlisa()+"."+assets.getOptionContent()+"</span></strong> ×</p>");
                        }
                    }else{
                        sb.append("<p><span style=\""+str+"\">"+assets.getAlisa()+"."+assets.getOptionContent()+"</span></p>");
                    }
                }
                String nowStrt="color:#009100;";
                // The summary compares whole strings, so a partly right answer such as "A" against
                // key "AB" is shown in red.
                if(!asset.getQuestionKey().equals(myAnswer)){
                    nowStrt = "color:red;";
                }
                sb.append("<strong><big>正确答案："+asset.getQuestionKey()+"；您的回答：<span style=\""+nowStrt+"\">"+myAnswer+"</span></big></strong>");
                sb.append("<div>————————————————————</div>");
                index+=1;
            }
            HtmlString.setText(Html.fromHtml(sb.toString()));
        }
    }
}

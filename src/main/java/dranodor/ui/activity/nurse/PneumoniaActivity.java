/*
 * Runs a questionnaire held in the questions list, which QuestionAdapter displays. If the opener
 * passes a non-empty list as the "bean" extra, those questions are shown again with their answers
 * and no request is made; otherwise QuestionListTask fetches them. On confirm every question must
 * have an answer, and a copy of the list is posted on the default EventBus before the screen
 * closes.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.common.utils.ToastUtil;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.PneumoniaRes;
import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.net.disease.QuestionListTask;
import dranodor.net.disease.ResultListener;
import dranodor.ui.adapter.nurse.QuestionAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * 肺炎问卷：带着已答的题目打开时接着改，否则从服务端取题；确定后把答案发回
 */
public class PneumoniaActivity extends BaseActivity {

    /**
     * Shared with QuestionAdapter by reference, so the adapter sees items added here. Confirm
     * reads the answers from these same objects.
     */
    private ArrayList<PneumoniaRes.PneumoniaQuestion> questions = new ArrayList<>();
    private QuestionAdapter questionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pneumonia);
        setBarColor();
        setBarBack();
        setBarTvText(1, "问卷调查");
        RecyclerView recyclerView = findViewById(R.id.rc_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new QuestionAdapter(questions, getResources(), this);
        recyclerView.setAdapter(questionAdapter);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        ArrayList<PneumoniaRes.PneumoniaQuestion> answered = (ArrayList<PneumoniaRes.PneumoniaQuestion>) getIntent().getSerializableExtra("bean");
        if (answered != null && answered.size() > 0) {
            questions.addAll(answered);
            // Returning here skips the request, so answers given earlier are not replaced by a
            // fresh copy from the server.
            return;
        }
        QuestionListTask questionTask = new QuestionListTask(this);
        questionTask.setListener(new ResultListener() {
            @Override
            public void onSuccess(Object obj) {
                hideLoading();
                MBaseResultObject<PneumoniaRes.PneumoniaObj> res = (MBaseResultObject<PneumoniaRes.PneumoniaObj>) obj;
                // A missing obj or question list leaves the list empty. The adapter is refreshed
                // either way.
                if (res.obj != null && res.obj.getQuestions() != null) questions.addAll(res.obj.getQuestions());
                questionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                hideLoading();
                ToastUtil.showToast(error);
            }
        });
        questionTask.doRequest();
        showLoading();
    }

    @Override
    protected void onViewClick(int id) {
        if (id != R.id.tv_confirm) return;
        // Stops at the first question whose answer is null or empty and names it in the toast. For
        // example, with three questions and the second unanswered, only the second title is shown.
        for (PneumoniaRes.PneumoniaQuestion question : questions)
            if (TextUtils.isEmpty(question.getAnswer())) {
                ToastUtil.showToast("请回答：" + question.getTitle());
                return;
            }
        // A new ArrayList is posted, so receivers get a list separate from the adapter's backing
        // list. The question objects themselves are shared.
        EventBus.getDefault().post(new ArrayList<>(questions));
        finish();
    }
}

/*
 * Shows questionnaire answers passed under the "bean" extra as a read-only list. A missing or
 * empty extra leaves the list empty.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import modulebase.net.res.PneumoniaRes;

import modulebase.ui.base.BaseActivity;
import dranodor.R;
import dranodor.ui.adapter.nurse.QuestionAdapter;

public class DiseaseQuestionShowActivity extends BaseActivity {

    private RecyclerView questionRecycler;
    private QuestionAdapter questionAdapter;
    /**
     * The adapter is built on this same list, so answers are added to it in place and followed by
     * a notify.
     */
    ArrayList<PneumoniaRes.PneumoniaQuestion> questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_question_show);
        setBarTvText(1, "肺炎问卷调查");
        setBarBack();
        setBarColor();
        ArrayList<PneumoniaRes.PneumoniaQuestion> answered = (ArrayList<PneumoniaRes.PneumoniaQuestion>) getIntent().getSerializableExtra("bean");

        questionRecycler = findViewById(R.id.rc_data);
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new QuestionAdapter(questions, getResources(), this);
        // Read-only mode is set before the adapter is attached, so the rows never appear editable.
        questionAdapter.setReadOnly(true);
        questionRecycler.setAdapter(questionAdapter);

        // Null or empty input leaves questions empty, and no notify is needed then.
        if (answered != null && answered.size() > 0) {
            questions.addAll(answered);
            questionAdapter.notifyDataSetChanged();
        }
    }

}

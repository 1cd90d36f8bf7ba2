package com.qualera.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.base.BaseActivity;
import com.qualera.entity.Country;
import com.qualera.entity.Grades;
import com.qualera.entity.Major;
import com.qualera.util.AnimationUtil;
import com.qualera.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Shows a selectable list chosen by the "params" type and returns the picked item.
 */
public class BridgeApplyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Carries the picked entity id for types 1, 3, 4 and 5. Types 2, 6 and 7 return only the text
     * under "params".
     */
    public static final String SELECT_ID = "select_id";
    /**
     * This is the backimage
     */
    private ImageView backImage;
    /**
     * This is the listview it can show the data to list what u need to show.
     */
    private ListView listView;
    /**
     * Type:1：选择国家; 2:预计入学时间; 3:选择专业; 4:学习程度或成绩; 5:期望专业; 6:均分;7:拿到的最低分
     */
    private int type;
    /**
     * This is the array list to save the list what u need to show
     */
    private List<String> items = new ArrayList<String>();
    /**
     * grades, majors and countries must stay index-aligned with items, because the click handler
     * reads them by the same position.
     */
    private ArrayList<Grades> grades = new ArrayList<Grades>();
    private ArrayList<Major> majors = new ArrayList<Major>();
    private ArrayList<Country> countries = new ArrayList<Country>();
    private TextView titleText;
    private View statusView;


    /**
     * Loads the majors from the cache, or from the server when nothing is cached.
     */
    private void loadSubjects() {
        titleText.setText(R.string.profession);
        // A null or empty cache triggers a fetch. The raw response is cached after it has been
        // parsed.
        String subjects = PreferenceStore.getString("subjects");
        if (subjects == null || subjects.equals("")) {
            ApiClient.getSubjectAreas(new BaseCallback() {
                @Override
                public void onResponse(Call call, String response) {
                    parseMajors(response);
                    PreferenceStore.putString("subjects", response, Activity.MODE_PRIVATE);
                }

            });
        } else {
            parseMajors(subjects);
        }
    }

    /**
     * The names are appended in list order, so items[i] always belongs to majors[i].
     */
    private void parseMajors(String subjects) {
        majors = new Gson().fromJson(subjects, new TypeToken<List<Major>>() {
        }.getType());
        for (int i = 0; i < majors.size(); i++) {
            items.add(majors.get(i).getName());
        }
        bindAdapter();
    }

    /**
     * Load data by type
     *
     * @param t
     */
    private void loadByType(int t) {

        // Types 3 and 5 both show majors, and 6 and 7 share the score list under different titles.
        // Any other value, including the default 0, leaves the list empty.
        switch (t) {

            case 1:
                loadCountries();
                break;
            case 2:
                loadExpectTime();
                break;
            case 3:

                loadSubjects();
                break;
            case 4:

                loadStudyGrade();
                break;
            case 5:

                loadSubjects();
                break;
            case 6:
                titleText.setText(R.string.ys_averscore);
                loadScores();
                break;
            case 7:
                titleText.setText(R.string.ys_lowerscore);
                loadScores();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            closeActivity();
        }
    }

    /**
     * Closes the activity with the exit transition.
     */
    private void closeActivity() {
        finish();
        AnimationUtil.animateClose(this);
    }

    /**
     * Binds the items to the list view.
     */
    private void bindAdapter() {
        // 为ListView绑定适配器

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);

        listView.setAdapter(adapter);
    }

    /**
     * Adds the entries of the given string array resource to the items.
     *
     * @param rid
     */
    private void addArrayItems(int rid) {

        // An empty resource array adds nothing.
        String[] pages_usergrades = getResources().getStringArray(rid);
        if (pages_usergrades.length != 0) {

            for (String str : pages_usergrades) {
                items.add(str);
            }
        }

    }

    /**
     * This method can load the country to the listview.
     */
    private void loadCountries() {
        // Countries are read only from the "country" cache; this screen never fetches them.
        String data = PreferenceStore.getString("country");
        countries = new Gson().fromJson(data, new TypeToken<List<Country>>() {
        }.getType());
        for (Country c : countries) {
            items.add(c.getName());
        }
        bindAdapter();
    }

    /**
     * this method can set the listener with selected talk what u choose.
     */
    private void setItemClickListener() {
        // 列表项事件响应
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = items.get(position);
                Intent intent = new Intent();
                // The id comes from the entity list that matches the type, using the same position
                // as the tapped text.
                if (type == 4) {
                    intent.putExtra(SELECT_ID, grades.get(position).getId());
                } else if (type == 3 || type == 5) {
                    intent.putExtra(SELECT_ID, majors.get(position).getId());
                } else if (type == 1) {
                    intent.putExtra(SELECT_ID, countries.get(position).getId());
                }
                intent.putExtra("params", str);

                setResult(RESULT_OK, intent);
                finish();

                AnimationUtil.animateClose(BridgeApplyActivity.this);
            }
        });
    }

    /**
     * load the expect time.
     */
    private void loadExpectTime() {
        titleText.setText(R.string.expect_time_go);
        addArrayItems(R.array.Expect_GOTIME);
        bindAdapter();
    }

    /**
     * Loads the study grades into the list view.
     */
    private void loadStudyGrade() {
        titleText.setText(R.string.study_grade_or);
        loadGrades();

        bindAdapter();
    }

    /**
     * On a cache hit the names are appended right away. On a miss the response is parsed, the names
     * are appended and bound, and the response is stored.
     */
    private void loadGrades() {
        String grade = PreferenceStore.getString("grades");
        if (grade != null && !grade.equals("")) {
            grades = new Gson().fromJson(grade, new TypeToken<List<Grades>>() {
            }.getType());
            for (Grades g : grades) {
                items.add(g.getName());
            }

        } else {
            ApiClient.getGradesJson(new BaseCallback() {

                @Override
                public void onResponse(Call call, String response) {
                    grades = new Gson().fromJson(response, new TypeToken<List<Grades>>() {
                    }.getType());
                    for (Grades g : grades) {
                        items.add(g.getName());
                    }
                    bindAdapter();
                    PreferenceStore.putString("grades", response, Activity.MODE_PRIVATE);
                }

            });
        }
    }

    /**
     * this method can show the school score to listview.
     */
    private void loadScores() {
        // This produces 11 entries from 4.0 to 9.0 in steps of 0.5 (4 + 10 × 0.5 = 9). The float
        // plus double sum becomes a double, so the labels read "4.0", "4.5" and so on.
        float score = 4;
        for (int i = 0; i < 11; i++) {
            items.add(score + i * 0.5 + "");
        }
        bindAdapter();
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.select;
    }

    @Override
    protected void initEvent() {
        backImage.setOnClickListener(this);
        setItemClickListener();
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        mImmersionBar.statusBarView(statusView).init();
        backImage = (ImageView) findViewById(R.id.top_left_image);
        listView = (ListView) findViewById(R.id.selectlistview);
        titleText = (TextView) findViewById(R.id.top_title_name);
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closeActivity();
    }

    @Override
    protected void logicEvent() {
        Intent i = getIntent();
        type = i.getIntExtra("params", 0);
        loadByType(type);
    }


}

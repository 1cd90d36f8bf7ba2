/*
 * A full-screen popup in which the user narrows a search by country, state, city, subject area and
 * course, writing each pick into a FilterEntity. The constructor inflates the layout, copies each
 * row's child views into small arrays, wires the collapse checkboxes and buttons, then builds
 * country and major tags from JSON cached through FileUtil. Picks cascade: a country loads its
 * states, a state binds its cities, a major loads its courses, and a deselection clears the
 * dependent filter fields and hides their rows. Callers choose one of four modes through the show
 * methods, and resetFilter reuses that mode to decide which rows reappear.
 */
package com.qualera.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.entity.CitiesEntity;
import com.qualera.entity.Country;
import com.qualera.entity.FilterEntity;
import com.qualera.entity.Major;
import com.qualera.entity.StatesEntity;
import com.qualera.entity.Subjects;
import com.qualera.library.flow_tag.FlowLayout;
import com.qualera.library.flow_tag.TagAdapter;
import com.qualera.library.flow_tag.TagFlowLayout;
import com.qualera.util.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class FilterPopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Holds the current picks and is read by every select listener at callback time; resetFilter
     * swaps in a new instance, so an object already handed to the confirm listener keeps its
     * values.
     */
    private FilterEntity filter;

    private Button clearAllButton;
    private Button sureButton;

    private LinearLayout countryLayout;
    private LinearLayout stateLayout;
    private LinearLayout cityLayout;
    private LinearLayout subjectLayout;
    private LinearLayout courseLayout;

    private TextView countryTitle;
    private TextView stateTitle;
    private TextView cityTitle;
    private TextView subjectTitle;
    private TextView courseTitle;

    private TextView countryValue;
    private TextView stateValue;
    private TextView cityValue;
    private TextView subjectValue;
    private TextView courseHint;

    private View countryDivider;
    private View stateDivider;
    private View cityDivider;
    private View subjectDivider;


    private CheckBox countryCheck;
    private CheckBox stateCheck;
    private CheckBox cityCheck;
    private CheckBox subjectCheck;
    private CheckBox courseCheck;

    /**
     * Each row array receives up to three direct children of that row's LinearLayout; index 1 is
     * always cast to the TagFlowLayout that shows the tags.
     */
    private View[] countryRow;
    private View[] stateRow;
    private View[] cityRow;
    private View[] subjectRow;
    private View[] courseRow;

    /**
     * Children of each row's first child: index 0 is the title text, index 1 the text that shows
     * the chosen name or All, index 2 the checkbox that collapses the tags.
     */
    private View[] countryLabels;
    private View[] stateLabels;
    private View[] cityLabels;
    private View[] subjectLabels;
    private View[] courseLabels;

    private TagFlowLayout countryFlow;
    private TagFlowLayout stateFlow;
    private TagFlowLayout cityFlow;
    private TagFlowLayout subjectFlow;
    private TagFlowLayout courseFlow;

    /**
     * A tag's adapter position is used directly as an index into the matching array, so each array
     * must stay in the order it was bound with.
     */
    private String[] countryNames;//国家
    private String[] stateNames;//州（省）
    private String[] cityNames;//城市
    private String[] courseNames;//课程

    /**
     * Stays an empty list until the cached country JSON parses; restoreSelection reads positions 0
     * and 1 of it.
     */
    private ArrayList<Country> countries = new ArrayList<Country>();
    private List<StatesEntity> states = new ArrayList<>();
    /**
     * The country position last passed to loadStates; it starts at 0 and resetFilter reloads the
     * states of this position.
     */
    private int countryIndex;
    /**
     * Replaced by bindCities only when states is non-empty; resetFilter binds its cities again.
     */
    private StatesEntity selectedState = new StatesEntity();//查询默认showall时的state

    /**
     * Major names in cache order; a subject tag's position indexes this list, and allSubjectNames
     * is a copy of it.
     */
    private List<String> subjectDisplayNames = new ArrayList<>();

    /**
     * An empty array makes showSubjects bind nothing, which is the case when no majors are cached.
     */
    private String[] allSubjectNames = {};

    private View titleView;
    private Context context;
    private OnFilterConfirmListener filterListener;

    private boolean hasStateSelected;//模式2中显示州（省）还是城市
    /**
     * Set to 1 to 4 by the show methods; while it is still 0, resetFilter leaves every row hidden.
     */
    private int filterMode;//检索条件模式，决定显示哪些筛选行
    /**
     * Null until the cached majors JSON has been read.
     */
    private List<Major> majors;
    private List<Subjects> subjectList;
    /**
     * Course names of the last matched major, in the same order as courseNames, so the course
     * listener can index either one.
     */
    private List<String> subjectNames;

    /**
     * Everything, including the cache reads, runs synchronously here, so all rows and data exist
     * before any show method is called.
     */
    public FilterPopupWindow( Context context) {
        this.context = context;
        initView();
    }

    /**
     * Binds the city tags of one state and is called from the state listener, resetFilter and
     * restoreSelection.
     */
    private void bindCities(StatesEntity statesTemp) {
        // When states is null (a country without states) or empty, selectedState and cityNames are
        // left unchanged, and the previous cityNames are bound again below.
        if (states != null && states.size() != 0){//城市显示等级需要判断上组国家下标
            selectedState = statesTemp;
            List<CitiesEntity> cities = statesTemp.getCities();
            if (cities != null) {//需要对应国家下标的城市
                cityNames = new String[cities.size()];
                for (int k = 0; k < cities.size(); k++) cityNames[k] = cities.get(k).getName();
                cityLayout.setVisibility(View.VISIBLE);
            }
            else cityLayout.setVisibility(View.GONE);
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // cityNames is still null only when no state with a non-null city list has been bound yet,
        // and then the city tags are left as they were.
        if (cityNames != null) {
            ( (TagFlowLayout) cityRow[1]).setAdapter(new TagAdapter<String>(cityNames) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tv, (TagFlowLayout) cityRow[1], false);
                    tv.setText(s);
                    return tv;
                }
            });
            ( (TagFlowLayout) cityRow[1]).setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet, int position) {
                    // An empty selection set means the tapped tag ended up unselected, so the
                    // filter goes back to all cities, stored as null.
                    if (selectPosSet.size() != 0) {
                        String name = cityNames[position];
                        ( (TextView) cityLabels[1]).setText(name);
                        filter.setCities(name);
                    } else {
                        ( (TextView) cityLabels[1]).setText(R.string.All);
                        filter.setCities(null);
                    }
                }
            });
        }
    }

    /**
     * If parsing throws, the exception is dropped and countryNames stays null when the exception
     * came before the array was built, so showCountries then binds nothing.
     */
    private void loadCountries() {
        String countryJson = FileUtil.readInternalFile("country");
        if (!TextUtils.isEmpty(countryJson)) {
            try {
                countries = new Gson().fromJson(countryJson, new TypeToken<List<Country>>() {}.getType());
                countryNames = new String[countries.size()];
                for (int i = 0; i < countries.size(); i++) countryNames[i] = countries.get(i).getName();
            } catch (Exception e) { }
            showCountries();
        }
    }

    /**
     * Called at start-up and again by resetFilter; both the adapter and the select listener are
     * set again each time.
     */
    private void showCountries() {
        if (countryNames != null && countryNames.length != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ( (TagFlowLayout) countryRow[1]).setAdapter(new TagAdapter<String>(countryNames) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tv, (TagFlowLayout) countryRow[1], false);
                    tv.setText(s);
                    return tv;
                }
            });
            ( (TagFlowLayout) countryRow[1]).setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    return true;
                }
            });
            ( (TagFlowLayout) countryRow[1]).setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet, int position) {
                    if (selectPosSet.size() != 0) {
                        String name = countryNames[position];
                        ( (TextView) countryLabels[1]).setText(name);//首选bar的显示
                        // Must come before the visibility check below, because loadStates replaces
                        // the states field that the check reads.
                        loadStates(position);//载入所选国家对应州（省）
                        filter.setCountry(name);//filter的国家赋值
                        // A new country drops any earlier state and city, because those belonged
                        // to the previous country.
                        filter.setState(null);//国家下没选州就没有城市
                        //州（省）和城市下拉默认ALL
                        filter.setCities(null);
                        ( (TextView) stateLabels[1]).setText(R.string.All);
                        ( (TextView) cityLabels[1]).setText(R.string.All);
                        // states is null for a country whose getStates returned null, so a country
                        // without states shows no state row.
                        if (states == null || states.size() <= 0)
                            stateLayout.setVisibility(View.GONE);
                        else stateLayout.setVisibility(View.VISIBLE);
                        // The city row stays hidden until a state is picked in showStates.
                        cityLayout.setVisibility(View.GONE);
                    } else {
                        ( (TextView) countryLabels[1]).setText(R.string.All);
                        filter.setCountry(null);
                        filter.setState(null);
                        stateLayout.setVisibility(View.GONE);
                        filter.setCities(null);
                        cityLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * When courseNames is null or empty nothing is bound, so the course tags shown earlier remain.
     */
    private void showCourses() {
        LayoutInflater inflater = LayoutInflater.from(context);
            if (courseNames != null && courseNames.length != 0) {
                ( (TagFlowLayout) courseRow[1]).setAdapter(new TagAdapter<String>(courseNames) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) inflater.inflate(R.layout.tv, (TagFlowLayout) courseRow[1], false);
                        tv.setText(s);
                        return tv;
                    }
                });


                ( (TagFlowLayout) courseRow[1]).setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet, int position) {
                        if (selectPosSet.size() != 0) {
                            // Reads subjectNames rather than courseNames; loadCourses fills both
                            // from the same list, so a position gives the same name in either.
                            String name = subjectNames.get(position);
                            ( (TextView) courseLabels[1]).setText(name);//更改bar的显示
                            filter.setSubject(name);
                        } else {
                            ( (TextView) courseLabels[1]).setText(R.string.All);//无选择显示ALL
                            filter.setSubject(null);
                        }
                    }
                });
            }

    }

    /**
     * Each row's checkbox only hides its tags while checked and shows them while unchecked; the
     * filter values are left as they are.
     */
    private void bindCheckBoxes() {
        clearAllButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        ((CheckBox)countryLabels[2]).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    ( (TagFlowLayout) countryRow[1]).setVisibility(View.GONE );
                else
                    ( (TagFlowLayout) countryRow[1]).setVisibility(View.VISIBLE );
            }
        });
        ((CheckBox)stateLabels[2]).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    ( (TagFlowLayout) stateRow[1]).setVisibility(View.GONE );
                else
                    ( (TagFlowLayout) stateRow[1]).setVisibility(View.VISIBLE );
            }
        });
        ((CheckBox)cityLabels[2]).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    ( (TagFlowLayout) cityRow[1]).setVisibility(View.GONE );
                else
                    ( (TagFlowLayout) cityRow[1]).setVisibility(View.VISIBLE );
            }
        });
        ((CheckBox)subjectLabels[2]).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    ( (TagFlowLayout) subjectRow[1]).setVisibility(View.GONE );
                else
                    ( (TagFlowLayout) subjectRow[1]).setVisibility(View.VISIBLE );
            }
        });
        ((CheckBox)courseLabels[2]).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked)
                    ( (TagFlowLayout) courseRow[1]).setVisibility(View.GONE );
                else
                    ( (TagFlowLayout) courseRow[1]).setVisibility(View.VISIBLE );
            }
        });

    }

    /**
     * Precondition: the row holds at most three children and its first child is a LinearLayout
     * with at most three children, since both arrays have length 3 and more children would throw
     * ArrayIndexOutOfBoundsException.
     */
    private void collectChildViews(LinearLayout layout, View[] rows, View[] labels) {
        int childCount = layout.getChildCount() ;
        for (int i = 0; i < childCount; i++) {
            rows[i] = layout.getChildAt(i);
            if(i==0){
                LinearLayout labelLayout = (LinearLayout) layout.getChildAt(i);
                int labelCount = labelLayout.getChildCount() ;
                for (int j = 0; j < labelCount; j++) {
                    labels[j] = labelLayout.getChildAt(j);
                }
            }
        }
    }

    /**
     * A chosen major sets the area, sets the course back to All, loads that major's courses and
     * shows the course row; deselecting clears both fields and hides the course row.
     */
    private void showSubjects() {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (allSubjectNames.length != 0) {
            ( (TagFlowLayout) subjectRow[1]).setAdapter(new TagAdapter<String>(allSubjectNames) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tv, (TagFlowLayout) subjectRow[1], false);
                    tv.setText(s);
                    return tv;
                }
            });
            ( (TagFlowLayout) subjectRow[1]).setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet, int position) {
                    if (selectPosSet.size() != 0) {
                        // Positions follow subjectDisplayNames, which has the same order as
                        // allSubjectNames, the array given to the adapter.
                        String name = subjectDisplayNames.get(position);
                        ( (TextView) subjectLabels[1]).setText(name);//更改bar的显示
                        ( (TextView) courseLabels[1]).setText(R.string.All);//更改bar的显示
                        filter.setArea(name);
                        filter.setSubject(null);//专业选定后科目默认全选
                        // Passes true because loadCourses returns at once when its flag is false.
                        loadCourses(name, true);
                        courseLayout.setVisibility(View.VISIBLE);
                    } else {//科目下拉框隐藏
                        ( (TextView) subjectLabels[1]).setText(R.string.All);
                        filter.setArea(null);
                        filter.setSubject(null);
                        courseLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The order matters: the arrays must exist before collectChildViews fills them, and setLabels
     * reads labels[0] of each row, so it runs last.
     */
    private void bindViews(View content) {
        initViewArrays();
        clearAllButton = (Button) content.findViewById(R.id.clearAllBtn);
        sureButton = (Button) content.findViewById(R.id.sureBtn);
        countryLayout = (LinearLayout) content.findViewById(R.id.countryLayout);
        stateLayout = (LinearLayout) content.findViewById(R.id.stateLayout);
        cityLayout = (LinearLayout) content.findViewById(R.id.cityLayout);
        subjectLayout = (LinearLayout) content.findViewById(R.id.subjectLayout);
        courseLayout = (LinearLayout) content.findViewById(R.id.courseLayout);



        //国家行
        collectChildViews(countryLayout,countryRow,countryLabels);
        //州
        collectChildViews(stateLayout,stateRow,stateLabels);
        //城市
        collectChildViews(cityLayout,cityRow,cityLabels);
        //专业
        collectChildViews(subjectLayout,subjectRow,subjectLabels);
        //科目
        collectChildViews(courseLayout,courseRow,courseLabels);
    //文字标签
       setLabels();
    }

    private void initViewArrays(){
        countryRow= new View[3];
        stateRow= new View[3];
        cityRow= new View[3];
        subjectRow= new View[3];
        courseRow= new View[3];
        countryLabels= new View[3];
        stateLabels= new View[3];
        cityLabels= new View[3];
        subjectLabels= new View[3];
        courseLabels= new View[3];
    }

    /**
     * The filter is created before the loaders because the listeners they bind write into it.
     */
    private void initData() {
        filter = new FilterEntity();
        loadCountries();
        loadSubjectsFromCache();
    }

    /**
     * Does nothing when isCached is false. It scans every major, so when two majors share the name
     * the later one's subjects win. When none matches, subjectNames keeps the previous major's
     * courses and those tags are bound again. A match with three subjects gives a courseNames of
     * length 3.
     */
    private void loadCourses(String selectedSubject, boolean isCached) {
        if (!isCached)
            return;
        if ( majors!= null&&majors.size()>0) {//如果缓存了专业数据
            //课程
            for (Major major : majors) {
                if (major.getName().equals(selectedSubject)) {
                    subjectList = major.getSubjects();
                    subjectNames = new ArrayList<>();
                    for (Subjects subject : subjectList) subjectNames.add(subject.getName());
                }
            }
        }
        // subjectNames is null only while no major has matched yet, so no course tags exist at
        // that point.
        if(subjectNames==null)return;
        courseNames = new String[subjectNames.size()];
        for (int j = 0; j < subjectNames.size(); j++) courseNames[j] = subjectNames.get(j);
        showCourses();
    }

    /**
     * 隐藏所有
     * */
    private void hideAllLayouts() {
        // resetFilter calls this right before its mode switch, so only the rows of the current
        // mode come back.
        countryLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        cityLayout.setVisibility(View.GONE);
        subjectLayout.setVisibility(View.GONE);
        courseLayout.setVisibility(View.GONE);
    }
    /**
     * 加载州（省）,包括首选Bar
     */
    private void showStates() {
        // stateNames is null only before any country's states were loaded; an empty array is still
        // bound below and leaves the row without tags.
        if (stateNames==null) return;
        final LayoutInflater inflater = LayoutInflater.from(context);
        ((TagFlowLayout) stateRow[1]).setAdapter(new TagAdapter<String>(stateNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, (TagFlowLayout) stateRow[1], false);
                tv.setText(s);
                return tv;
            }
        });
        ((TagFlowLayout) stateRow[1]).setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet, int position) {
                if (selectPosSet.size() != 0) {
                    // The position indexes stateNames and states, which loadStatesOf fills in the
                    // same order.
                    String name = stateNames[position];
                    ((TextView) stateLabels[1]).setText(name);//首选bar的显示
                    filter.setState(name);
                    // A new state makes any earlier city invalid; the city label is set back to
                    // All after bindCities has rebuilt the tags.
                    filter.setCities(null);//选州后必须重选城市
                    cityLayout.setVisibility(View.VISIBLE);
                    bindCities(states.get(position));
                    //城市选择Bar显示ALL
                    ((TextView) cityLabels[1]).setText(R.string.All);
                } else {
                    ((TextView) stateLabels[1]).setText(R.string.All);//国家下没选州就ALL
                    filter.setState(null);
                    filter.setCities(null);
                    cityLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * 加载州（省）,包括首选Bar
     */
    private void loadStates(int position) {
        // Records the position so that resetFilter can reload the same country's states later.
        countryIndex = position;
        loadStatesOf(position);
    }
    /**
     * 加载州（省）,包括首选Bar
     */
    private void loadStatesOf(int position) {
        // Unlike loadStates, countryIndex is left alone. An index out of range, such as position 0
        // while countries is still empty, also ends in the catch and leaves an empty stateNames.
        try {
            // getStates may return null. Then states becomes null, the size() call throws, and the
            // catch swallows it. That is why the country listener checks for states == null. When
            // this throws, stateNames is emptied, so no state of the previous country stays shown.
            states = countries.get(position).getStates();
            stateNames = new String[states.size()];
            for (int j = 0; j < states.size(); j++) stateNames[j] = states.get(j).getName();
        } catch (Exception e) { e.printStackTrace(); stateNames = new String[0]; }
        // This runs even when loading failed. showStates returns early only if stateNames is null.
        showStates();
    }
    /**
     * Fills labels[0] of each row with its title text.
     */
    private void setLabels() {
        ( (TextView) countryLabels[0]).setText(R.string.country);
        ( (TextView) stateLabels[0]).setText(R.string.state);
        ( (TextView) cityLabels[0]).setText(R.string.city);
        ( (TextView) subjectLabels[0]).setText(R.string.subject) ;
        ( (TextView) courseLabels[0]).setText(R.string.course);
    }

    /**
     * Starts a fresh FilterEntity and binds every row again, setting each choice label to All.
     * loadStatesOf runs before bindCities because bindCities only takes selectedState when states
     * is non-empty. The states of the remembered countryIndex are bound even though the new filter
     * has no country.
     */
    private void resetFilter() {
        filter = new FilterEntity();
        showCountries();
        loadStatesOf(countryIndex);
        bindCities(selectedState);
        showSubjects();
        showCourses();
        ( (TextView) countryLabels[1]).setText(R.string.All);
        ( (TextView) stateLabels[1]).setText(R.string.All);
        ( (TextView) cityLabels[1]).setText(R.string.All);
        ( (TextView) subjectLabels[1]).setText(R.string.All);
        ( (TextView) courseLabels[1]).setText(R.string.All);
        hideAllLayouts();
        // In mode 3 the state row stays hidden because the fresh filter has no country. Any mode
        // outside 1 to 4 leaves every row hidden.
        switch (filterMode){//通过4种不同模式显示条件
            case 1://包括国家专业
                countryLayout.setVisibility(View.VISIBLE);
                subjectLayout.setVisibility(View.VISIBLE);
                break;
            case 2://包括（州（省）/城市）专业
                if(hasStateSelected) stateLayout.setVisibility(View.VISIBLE);
                else cityLayout.setVisibility(View.VISIBLE);
                subjectLayout.setVisibility(View.VISIBLE);
                break;
            case 3://包括国家和科目
                countryLayout.setVisibility(View.VISIBLE);
                courseLayout.setVisibility(View.VISIBLE);
                break;
            case 4://仅有专业
                subjectLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void loadSubjectsFromCache() {
        String majorsJson = FileUtil.readInternalFile("subjects");
        // The cached text must parse as a list of majors; a parse exception is not caught here and
        // passes out through initView to the constructor.
        if (majorsJson != null && !majorsJson.equals("")) {
            majors = new Gson().fromJson(majorsJson, new TypeToken<List<Major>>() {}.getType());
            //专业数据准备
            for (int i = 0; i < majors.size(); i++) subjectDisplayNames.add(majors.get(i).getName());
            allSubjectNames = new String[subjectDisplayNames.size()];
            for (int i = 0; i < subjectDisplayNames.size(); i++) allSubjectNames[i] = subjectDisplayNames.get(i);
            showSubjects();
        }
    }

    /**
     * The popup fills the window with a transparent background and is set neither focusable nor
     * outside-touchable. The content view is set first, then views are bound, listeners wired and
     * data loaded, each step needing the one before it.
     */
    private void initView(){
        View content = LayoutInflater.from(context).inflate(R.layout.filter_sub1, null);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setFocusable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//键盘弹出时调整布局
        bindViews(content);
        bindCheckBoxes();
        initData();
    }

    /**
     * 仅显示专业
     */
    public void showSubjectsOnly(){
        // Only shows the subject row; rows made visible earlier stay visible until resetFilter
        // hides them.
        filterMode = 4;
        subjectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示州（省）或城市以及专业
     */
    public void showStateMode(boolean b,int countryIndexSelected){
        // b picks the state row over the city row. States are loaded for countryIndexSelected only
        // when no state is chosen yet, so an existing choice and its tags survive.
        filterMode = 2;
        hasStateSelected = b;
        if(hasStateSelected){
            stateLayout.setVisibility(View.VISIBLE);
            subjectLayout.setVisibility(View.VISIBLE);
            if(filter.getState()==null)
                loadStates(countryIndexSelected);
        }
        else{
            cityLayout.setVisibility(View.VISIBLE);
            subjectLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示国家和专业
     */
    public void showCountryMode() {
        // Like the other show methods, this only adds rows and hides none.
        filterMode = 1;
        countryLayout.setVisibility(View.VISIBLE);
        subjectLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 包括国家和科目
     * */
    public void showCourseMode(boolean loadCourse,String selectedSubject) {
        // The state row follows whether a country is already in the filter. Courses of
        // selectedSubject load only when loadCourse is true and no course is chosen, e.g.
        // showCourseMode(true, name) with a null subject calls loadCourses(name, true).
        filterMode = 3;
        countryLayout.setVisibility(View.VISIBLE);
        courseLayout.setVisibility(View.VISIBLE);
        if(filter.getCountry()!=null) stateLayout.setVisibility(View.VISIBLE);
        else stateLayout.setVisibility(View.GONE);
        if(loadCourse&&(filter==null||filter.getSubject()==null)) {
            loadCourses(selectedSubject, loadCourse);//显示子列表
        }
    }

    /**
     * Without a listener the confirm button neither reports the filter nor dismisses the popup.
     */
    public void setConfirmListener(OnFilterConfirmListener listener) { filterListener = listener; }

    /**
     * Does nothing when notAll is false. Otherwise it only restores the city tags and
     * selectedState; the filter fields and choice labels are left unchanged.
     */
    public void restoreSelection(String[] previousSelection, boolean notAll) {
        if (!notAll) return;

        // Requires at least two entries: index 0 holds the country name and index 1 the state
        // name.
        String stateName = previousSelection[1];
        String countryName = previousSelection[0];
        // The country is mapped to a list position: the UK string resource to index 0 and the
        // other literal to index 1. Before the countries are cached (countries is empty) no state
        // is restored. This also replaces the states field used by showStates.
        if(context.getResources().getString(R.string.UK).equals(countryName) && countries.size() > 0)states = countries.get(0).getStates();
        else if(countryName.equals("澳大利亚") && countries.size() > 1)states = countries.get(1).getStates();
        else states = new ArrayList<>();
        // When several states share the name, each match calls bindCities, so the last one wins.
        // A country without states (null) restores no state.
        for (int i = 0; states != null && i < states.size(); i++) {
            // bindCities sets the city tags of the matching state.
            if(states.get(i).getName().equals(stateName))bindCities(states.get(i));
        }
    }

    /**
     * Receives the picks when the confirm button is tapped; a null field matches a row whose label
     * shows All.
     */
    public interface OnFilterConfirmListener {
        void onFilterConfirm(FilterEntity filter);
    }

    /**
     * Clearing rebuilds the filter and keeps the popup open; confirming passes the current filter
     * to the listener and then dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearAllBtn:
                resetFilter();
                break;
            case R.id.sureBtn:
                if (filterListener != null) {
                    filterListener.onFilterConfirm(filter);
                    dismiss();
                }
                break;
        }
    }



}

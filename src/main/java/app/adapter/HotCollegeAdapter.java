/*
 * Feeds the home page's horizontal hot-college list: each card shows a logo, two names, a location
 * and at most four tags in a nested grid that TagAdapter2 fills. The card width is 15/24 of the
 * screen width from AppUtil, and its height is that width plus 20 dp; the same width is passed to
 * TagAdapter2 so that tags are sized to fit the card. onBindViewHolder stores each college's id as
 * the item view's tag. The adapter itself is the click listener of every item view, and it reads
 * that tag back and passes it to the OnItemClickListener registered through
 * setOnItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.qualera.activity.R;
import com.qualera.entity.IndexHotCollegeEntity;
import com.qualera.util.AppUtil;
import com.qualera.util.DensityUtil;
import com.qualera.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页的热门推荐RecyclerView适配器
 */

public class HotCollegeAdapter extends RecyclerView.Adapter<HotCollegeAdapter.HotCollegeHolder> implements View.OnClickListener{
    private List<IndexHotCollegeEntity> entities;
    //显示标签的宽度
    private int itemWidth;
    //额外的高度
    private int extraHeight;

    //RecyclerView中的上下文环境
    private Context context;

    private static final String TAG="HotCollegeAdapter";
    private LayoutInflater inflater;

    //声明自定义的接口
    private OnItemClickListener itemClickListener=null;

    public HotCollegeAdapter(Context context,List<IndexHotCollegeEntity> entities){
        inflater=LayoutInflater.from(context);
        this.entities=entities;
        this.context=context;
        // For example, a 1080-pixel-wide screen gives 1080 * 15 / 24 = 675 pixels per card.
        itemWidth = AppUtil.getInstance().screenWidth * 15 / 24;  // RecyclerView中每一项宽度
        extraHeight=DensityUtil.dp2px(context,20);
    }

    @Override
    public HotCollegeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= inflater.inflate(R.layout.hotcollege_item,parent,false);
        HotCollegeHolder holder=new HotCollegeHolder(view);
        holder.wholeLayout=(LinearLayout)view.findViewById(R.id.wholeLayout);
        holder.iconImage=(ImageView)view.findViewById(R.id.icon_img);
        holder.nameText=(TextView)view.findViewById(R.id.college_name);
        holder.englishNameText=(TextView)view.findViewById(R.id.college_englishName);
        holder.locationText=(TextView)view.findViewById(R.id.locationTv);
        holder.tagGrid=(MyGridView) view.findViewById(R.id.hot_flag_grid);
        holder.cardView=findCardView(view);
        // One listener serves every row; the row is identified by its view tag, not by its
        // position.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(HotCollegeHolder holder, int position) {
        // A fully transparent selector hides the grid's pressed highlight on tags.
        holder.tagGrid.setSelector(new ColorDrawable(0));
        IndexHotCollegeEntity entity=entities.get(position);

        //设置控件的数据
        ImageLoader.getInstance().displayImage(entity.getLogo(), holder.iconImage);
        holder.nameText.setText(entity.getName());
        holder.englishNameText.setText(entity.getOfficial_name());
        // The parts are joined with full-width commas; a null part shows as "null".
        holder.locationText.setText(entity.getCountry()+"，"+entity.getState()+"，"+entity.getCity());

        //获取该学校下的标签列表
        List<String> tagList=entity.getTags();
        //如果列表的标签数量超过4个，则只显示前四个
        if(tagList.size()>4){
            // subList gives a view of the entity's own list, so a college with six tags shows only
            // its first four.
            tagList=tagList.subList(0,4);
        }
        try {
            // A new tag adapter is made for each bind so a recycled card never keeps an earlier
            // college's tags; if this fails, the error is printed and the grid keeps its previous
            // adapter.
            TagAdapter2 adapter = new TagAdapter2(context, itemWidth);
            adapter.appendItems(tagList);
            holder.tagGrid.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }

        //设置控件的布局参数
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(itemWidth, itemWidth + extraHeight);
        // The card is itemWidth wide and extraHeight taller than it is wide.
        holder.wholeLayout.setLayoutParams(params);

        //设置CardView的布局参数
        int padding=DensityUtil.dp2px(context,10);
        LinearLayout.LayoutParams cardviewParams=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Left margin 1 pixel, top and bottom half of 10 dp each, right the full 10 dp; the unary
        // plus changes nothing.
        cardviewParams.setMargins(1,padding/2,padding,+padding/2 );
        holder.cardView.setLayoutParams(cardviewParams);

        //将数据保存再Item的Tag里面，以便于点击的时候后去数据
        String itemId=entity.get_id();
        // onClick reads this id back from the same view.
        holder.itemView.setTag(itemId);
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    //在Item的布局中查找CardView
    private static CardView findCardView(View view) {
        if (view instanceof CardView) {
            return (CardView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CardView found = findCardView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        if (itemClickListener != null) {
            // The tag is the college id string set during binding.
            itemClickListener.onItemClick(v,(String)v.getTag());
        }
    }

    /**
     * Fields are filled in onCreateViewHolder rather than in the constructor.
     */
    public class HotCollegeHolder extends RecyclerView.ViewHolder {

        LinearLayout wholeLayout;
        ImageView iconImage;
        TextView nameText;
        TextView englishNameText;
        TextView locationText;
        MyGridView tagGrid;
        CardView cardView;

        public HotCollegeHolder(View itemView) {
            super(itemView);
        }
    }


    //自定义的点击事件接口
    public interface OnItemClickListener {
        void onItemClick(View view, String itemId);
    }
    //暴露给外部使用的接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Only one listener is kept: a later call replaces the earlier one, and null stops click
        // forwarding.
        this.itemClickListener = listener;
    }
}

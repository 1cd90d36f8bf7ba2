/*
 * Shows a list of language names and highlights one item with a hook icon and a different text
 * colour. setSelection builds a single-key map per item, keyed by the item's own index, and
 * getView reads it; before the first call nothing is highlighted.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualera.activity.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LanguageAdapter extends BaseAdapter{
	
	private Context context;
    /**
     * Null until setSelection runs; getView treats null as no item selected.
     */
    private List<HashMap<Integer,Boolean>> checkStates;
	private String[] items;

	public LanguageAdapter(Context context,String[] items){
		this.context=context;
		this.items=items;
	}

	@Override
	public int getCount() {
		// An empty array gives zero rows.
		if(items.length!=0){
			return items.length;
		}else{
			return 0;
		}
	}

	@Override
	public String getItem(int position) {
		if(items.length!=0){
			return items[position];
		}else{
			return "";
		}
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}
	
	@SuppressLint("UseSparseArrays")
	public void setSelection(int position){
         
         // Rebuilt on each call; only the map at position holds true, and a position outside the
         // array leaves all false. The change shows only once the list redraws its rows.
         checkStates = new ArrayList<HashMap<Integer,Boolean>>();
         
         for (int i=0;i<items.length;i++){
             HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
             if(position==i){
            	 map.put(i, true);
             }else{
            	 map.put(i, false);
             }
             checkStates.add(map);
         }
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On a recycled view this new holder is replaced by the one stored in the view's tag.
		LanguageViewHolder holder=new LanguageViewHolder();
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.language_item, null);
			
			holder.labelText=(TextView) convertView.findViewById(R.id.languageTv);
			holder.hookImg=(ImageView) convertView.findViewById(R.id.hookImg);
			
			convertView.setTag(holder);
		}else{
			holder=(LanguageViewHolder) convertView.getTag();
		}
		
		boolean flag=false;
		// Reads the item's own key, e.g. position 2 reads checkStates.get(2).get(2).
		if(checkStates!=null){
			if(checkStates.get(position)!=null){
				flag = checkStates.get(position).get(position);
			}
		}
		
		if(flag){
			holder.hookImg.setVisibility(View.VISIBLE);
			holder.labelText.setTextColor(context.getResources().getColor(R.color.tag_color));
		}else{
			 holder.hookImg.setVisibility(View.INVISIBLE);
			holder.labelText.setTextColor(context.getResources().getColor(R.color.text_title));
		}
		holder.labelText.setText(getItem(position));
		return convertView;
	}

	public static class LanguageViewHolder{
		public TextView labelText;
		public ImageView hookImg;
	}
	
}

/*
 * Shows the emoji picker as a grid with a fixed 42 cells, loading images from the "face/" asset
 * folder by the names in the faces list. Positions 0 to 7 show faces 0 to 7, position 41 shows
 * face 8, and positions 8 to 40 are kept as invisible spacers. Each cell's ImageView is cached in
 * a FaceHolder on the recycled view.
 */
package com.zalnotra.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qualera.activity.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class FaceAdapter extends BaseAdapter {

	private Context context;
	private List<String> faces;
	public FaceAdapter(List<String> face,Context context){
		super();
		this.faces = face;
		this.context = context;
	}

	/**
	 * Drops the context reference. getView needs the context, so call this only once the grid will
	 * not ask for more cells.
	 */
	public void release(){
		this.context = null;
	}

	@Override
	public int getCount() {
		// The count is fixed and does not depend on the faces list size. The faces list needs at
		// least 9 entries for the images that getView loads.
		return 42;
	}

	@Override
	public Object getItem(int position) {
		return faces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup group) {
	  FaceHolder holder = null ;
	  if (convertView == null){
		  holder = new FaceHolder();
		  convertView = LayoutInflater.from(context).inflate(R.layout.face_image, null);
		  holder.faceImage = (ImageView) convertView.findViewById(R.id.face_img);
		  convertView.setTag(holder);
	  }else{
		  holder = (FaceHolder) convertView.getTag();
	  }
	  try {
	  	  // For example, position 3 loads faces.get(3), and position 41 loads faces.get(8). Cells
	  	  // 8 to 40 load no image at all.
	  	  if (position < 8){
			  InputStream in = context.getAssets().open("face/"+ faces.get(position));
			  Bitmap face = BitmapFactory.decodeStream(in);
			  in.close();
			  holder.faceImage.setImageBitmap(face);
		  }
		  if (position == 41){
			  InputStream in = context.getAssets().open("face/"+ faces.get(8));
			  Bitmap face = BitmapFactory.decodeStream(in);
			  in.close();
			  holder.faceImage.setImageBitmap(face);
		  }
		  // Visibility is set in both branches, so a recycled cell that was hidden becomes visible
		  // again when reused at an image position.
		  if(position >= 8 && position < 41){
	 		  holder.faceImage.setVisibility(View.INVISIBLE);
	 	  } else {
	 		  holder.faceImage.setVisibility(View.VISIBLE);
	 	  }
	  } catch (IOException e) {
	  	  e.printStackTrace();
	  }
    return convertView;
  }

  class FaceHolder {
	  ImageView faceImage;
  }
}

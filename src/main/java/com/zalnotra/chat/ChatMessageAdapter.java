/*
 * Feeds a list view from a shared list of ChatMessage objects, choosing between a chat row layout
 * and a system row layout by each message's isSystemMessage flag. For chat rows, bindMessage turns
 * emoji codes into images from the app assets and picks text colors by theme. It also wires a
 * long-press copy action and a translate button that passes the row position to
 * MessageActionHelper. System rows show either the raw message text or a notice built from the
 * user's nickname or device type. setMessages swaps the backing list and asks the view to redraw.
 */
package com.zalnotra.chat;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualera.activity.R;
import com.zalnotra.entity.ChatMessage;
import com.zalnotra.tools.DialogUtils;
import com.zalnotra.tools.HttpTextView;
import com.zalnotra.tools.MessageActionHelper;
import com.zalnotra.ui.EmojiSpan;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class ChatMessageAdapter extends BaseAdapter{
	private ArrayList<ChatMessage> messages;
	private Context context;
	/**
	 * View type values must stay within 0 to getViewTypeCount() - 1, so these two constants match
	 * the count of 2 returned below.
	 */
	private final int TYPE_CHAT = 0;
	private final int TYPE_SYSTEM = 1;
	public ChatMessageAdapter(ArrayList<ChatMessage> messages,Context context){
		super();
		this.messages = messages;
		this.context = context;
	}

	/**
	 * Matches codes of the form "[em_" plus exactly one digit plus "]", so "[em_12]" is left as
	 * plain text. Each match gets an image span over its own characters, so the text length never
	 * changes.
	 */
	private SpannableStringBuilder buildEmojiText(String chatMsg)
	{
		SpannableStringBuilder reString = new SpannableStringBuilder(chatMsg);
		Pattern pattern = Pattern.compile("(\\[em_)\\d{1}(\\])");
		Matcher matcher = pattern.matcher(chatMsg);
		AssetManager mAssetManager = context.getAssets();

		while (matcher.find())
		{
			try
			{
				// For "[em_3]" the brackets are cut off, giving "em_3.png", which is read from
				// "face/em_3.png" in the assets. If the file is missing or cannot be read, the
				// exception is logged, that code stays as plain text, and the loop goes on to the
				// next match.
				String faceFileName = matcher.group().substring(1, matcher.group().length() - 1) + ".png";
				InputStream inputStream = mAssetManager.open("face/" + faceFileName);
				Bitmap emojiBmp = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
				EmojiSpan span = new EmojiSpan(context, emojiBmp);
				reString.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return reString;
	}


	/**
	 * Fills one chat row's message, translation and translate icon from the message. It runs on
	 * every getView call, so every view state that can differ between messages is set again here.
	 */
	private void bindMessage(final ChatMessage message, final int position,HttpTextView messageTxt,TextView englishTxt,ImageView translationIcon,View divider,View convertView){
		if (!TextUtils.isEmpty(message.getMessage())){
			SpannableStringBuilder spanStr = buildEmojiText(message.getMessage());
			int chooseTheme = DialogUtils.isDefaultTheme();
			// Theme 0 gets white text and its own link color; 1 and every other value share the
			// same colors.
			if (chooseTheme == 0) {
				messageTxt.setTextColor(context.getResources().getColor(R.color.white));
				messageTxt.setLinkTextColor(context.getResources().getColor(R.color.old_chat_txt_ch_msg_link_color));
			} else if (chooseTheme ==1) {
				messageTxt.setTextColor(context.getResources().getColor(R.color.color_chat_msg));
				messageTxt.setLinkTextColor(context.getResources().getColor(R.color.chat_txt_ch_msg_link_color));
			} else {
				messageTxt.setTextColor(context.getResources().getColor(R.color.color_chat_msg));
				messageTxt.setLinkTextColor(context.getResources().getColor(R.color.chat_txt_ch_msg_link_color));
			}
			messageTxt.setUrlText(spanStr);
		} else {
			// The text is cleared on purpose, so a recycled row does not keep the previous
			// message.
			messageTxt.setUrlText(new SpannableStringBuilder(""));
		}

		messageTxt.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(message.getMessage());
				Toast.makeText(context, context.getString(R.string.copy_success), Toast.LENGTH_SHORT).show();
				// Returning false leaves the long click unconsumed, so other long-click handling
				// on the view can still run after the copy.
				return false;
			}
		});

		translationIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(message.getMessage())){
					// Emoji codes are removed so only the words are sent for translation; position
					// lets the helper link the result back to this row.
					String msg = message.getMessage().replaceAll("(\\[em_)\\d{1}(\\])","");
					MessageActionHelper.getInstance().translate(position,msg);
				}
			}
		});

		if (!TextUtils.isEmpty(message.getTranslation())){
			englishTxt.setText(buildEmojiText(message.getTranslation()));
		}

		// The translated flag alone decides whether the translation and divider are shown and
		// which icon is used.
		if(message.isTranslated()){
			translationIcon.setImageResource(R.drawable.translation_selected);
			divider.setVisibility(View.VISIBLE);
			englishTxt.setVisibility(View.VISIBLE);
		}else {
			translationIcon.setImageResource(R.drawable.translation_default);
			englishTxt.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
	}


	/**
	 * The given list is kept by reference; notifyDataSetChanged makes the list view call getCount
	 * and getView again.
	 */
	public void setMessages(ArrayList<ChatMessage> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ChatMessage at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// On an empty list this skips messages.get, which would throw, and reports a chat row.
		if (messages.size() > 0)
		{
			if(messages.get(position).isSystemMessage())
			{
				return TYPE_SYSTEM;
			}
		}
		
		return TYPE_CHAT;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup group) {
		final int itemViewType = getItemViewType(position); 
		ChatMessageHolder holder = null;
		SystemMessageHolder systemHolder = null;
		// A new view is inflated only when none is recycled, and its holder is kept in the tag.
		// The list view only recycles views of the same item type, so the cast of the tag in the
		// else branch matches the layout.
		if (convertView == null) 
		{
			if (itemViewType == TYPE_CHAT) 
			{
				holder = new ChatMessageHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_chat_list_item, null);
				holder.nickname = (TextView)convertView.findViewById(R.id.txt_msg_nickname);
				holder.message = (HttpTextView)convertView.findViewById(R.id.txt_ch_msg);
				holder.translationIcon = (ImageView)convertView.findViewById(R.id.img_translation);
				holder.time = (TextView)convertView.findViewById(R.id.txt_ts);
				holder.englishMessage = (TextView)convertView.findViewById(R.id.txt_eng_msg);
				holder.divider = convertView.findViewById(R.id.view);
				convertView.setTag(holder);
			}
			else if (itemViewType == TYPE_SYSTEM) 
			{
				systemHolder = new SystemMessageHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.layout_system_chat_list_item, null);
				systemHolder.message = (TextView)convertView.findViewById(R.id.txt_ch_msg);
				systemHolder.time = (TextView)convertView.findViewById(R.id.txt_ts);
				systemHolder.divider = convertView.findViewById(R.id.view);
				convertView.setTag(systemHolder);
			}
		}
		else
		{
			if (itemViewType == TYPE_CHAT) 
			{
				holder = (ChatMessageHolder)convertView.getTag();
			}
			else if (itemViewType == TYPE_SYSTEM) 
			{
				systemHolder = (SystemMessageHolder)convertView.getTag();
			}
		}
		
		// With no messages the inflated view is returned without binding.
		if (messages.size() <= 0) {
			return convertView;
		}
		
		ChatMessage message = messages.get(position);
		if (itemViewType == TYPE_CHAT) 
		{
			holder.time.setText(message.getTime());
			// Without a user, the row shows only the time, and the nickname and message views are
			// left as they were.
			if (null == message || null == message.getUser()) 
			{
				return convertView;
			}
			// The name is unescaped for display only, and the stored form on the user object is kept.
			String nickName = StringEscapeUtils.unescapeHtml4(message.getUser().nickName);
			holder.nickname.setText(nickName+":");
			bindMessage(message,position,holder.message,holder.englishMessage,holder.translationIcon,holder.divider,convertView);
		}
		else if (itemViewType == TYPE_SYSTEM) 
		{
			systemHolder.time.setText(message.getTime());
			if (null == message) 
			{
				return convertView;
			}
			
			// A system message with no user shows its own text as it stands.
			if (null == message.getUser()) 
			{ 
				if (message.isSystemMessage()) 
				{
					systemHolder.message.setText(message.getMessage());
				}
				return convertView;
			}
			
			if (message.isSystemMessage()) 
			{
				// State 1 shows the nickname followed by a fixed notice. Any other state builds a
				// notice from the "devicetype" user property, followed by a string chosen by
				// isInBackground.
				if (message.getState() == 1) 
				{
					systemHolder.message.setText(message.getUser().nickName+"进入教室");
				} 
				else 
				{
					String backhandStr = message.isInBackground() ?context.getString(R.string.back_msg):context.getString(R.string.re_back_msg);
					backhandStr = (String)message.getUser().properties.get("devicetype")+backhandStr;
					systemHolder.message.setText(backhandStr);
				}
			}
		}
		return convertView;
	}

	//聊天消息holder类
	class ChatMessageHolder {
		TextView nickname;
		TextView time;
		TextView englishMessage;
		HttpTextView message;
		ImageView translationIcon;
		View divider;
	}

	//系统消息holder类
	class SystemMessageHolder {
		TextView message;
		TextView time;
		View divider;
	}
}

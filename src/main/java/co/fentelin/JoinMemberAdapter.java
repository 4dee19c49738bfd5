/*
 * Binds the fragment's list of JoinMemberItem records to rows of the join_member_list_item layout.
 * getView reuses recycled rows and fills in the name, id, registration date and level text. It
 * also alternates the row background by position. The list is the same object the fragment passes
 * in, so rows the list task appends appear once notifyDataSetChanged is called.
 */
package co.fentelin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class JoinMemberAdapter extends BaseAdapter {
	final JoinMemberListFragment fragment;
	Context context;
    LayoutInflater inflater;
    /**
     * Stores the caller's list reference, so later additions to the fragment's items are seen
     * here.
     */
    ArrayList<JoinMemberItem> items;
    int itemLayout;
 
    public JoinMemberAdapter(JoinMemberListFragment fragment, Context context, ArrayList items) {
    	this.fragment = fragment;
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.itemLayout = R.layout.join_member_list_item;
    }
 
    @Override
    public int getCount() {
        return items.size();
    }
 
    @Override
    public Object getItem(int position) {
        // Returns the member number field rather than the item object, so getItem callers receive
        // only that value.
        return items.get(position).memberNo;
    }
 
    @Override
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
 
        // A new row is inflated only when there is no recycled one; otherwise every view in the
        // recycled row is overwritten below.
        if ( convertView == null ) {
            convertView = inflater.inflate(itemLayout, parent, false);
        }
         
        TextView memberName = (TextView)convertView.findViewById(R.id.member_name);
        memberName.setText((items.get(position).memberName));
        
        TextView memberId = (TextView)convertView.findViewById(R.id.member_id);
        memberId.setText((items.get(position).memberId));
        
        TextView regDate = (TextView)convertView.findViewById(R.id.reg_date);
        try {
        	// Parses the raw regDate with the first pattern and formats it with the second to add
        	// dashes. Any exception leaves the raw string displayed instead.
        	Date formattedDate = new SimpleDateFormat("yyyymmdd").parse(items.get(position).regDate);
        	regDate.setText(new SimpleDateFormat("yyyy-mm-dd").format(formattedDate));
        } catch (Exception e) {
        	regDate.setText(items.get(position).regDate);
        }
        
        
        TextView level = (TextView)convertView.findViewById(R.id.jic_name);
        level.setText((items.get(position).jicName));
        
        LinearLayout boxLayout = (LinearLayout)convertView.findViewById(R.id.list_box);
        
        // Even positions get list_item_1 and odd positions get list_item_0, so rows 0, 2 and 4
        // share one background. Both branches set a resource because recycled rows keep their old
        // background.
        if(position % 2 == 0) {
        	 boxLayout.setBackgroundResource(R.drawable.list_item_1);
        } else {
        	 boxLayout.setBackgroundResource(R.drawable.list_item_0);
        }
         
        return convertView;
    }
}

/*
 * Feeds an expandable list in which each group is a CarServiceView, labelled by its service type.
 * Each child is one CarService from that group's service list, shown with its name and duration.
 * Both kinds of row reuse convertView and keep their views in holder objects stored as the view
 * tag, so findViewById runs only when a row is first inflated. Counts and lookups read the
 * constructor's list directly.
 */
package rq.carandwashshop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.entities.user.CarService;
import rq.android.carand.entities.user.CarServiceView;

public class ExpandableAdapter extends BaseExpandableListAdapter {
	LayoutInflater layoutInflater;
	List<CarServiceView> carServiceView;
	/**
	 * Scratch reference that getChildView resets on each call; it holds only the child bound most
	 * recently.
	 */
	private CarService serviceView;

	public ExpandableAdapter(Context context, List<CarServiceView> carServiceView) {

		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.carServiceView = carServiceView;

	}

	public Object getChild(int groupPosition, int childPosition) {

		// groupPosition selects the group's getServiceList and childPosition selects the entry
		// inside it.
		return carServiceView.get(groupPosition).getServiceList().get(
				childPosition);

	}

	public long getChildId(int groupPosition, int childPosition) {

		return carServiceView.get(groupPosition).getServiceList()
				.get(childPosition).getId();
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder childHolder;

		// A null convertView means there is no recycled row, so one is inflated and its views are
		// cached in a new holder; otherwise the holder comes back from the tag.
		if (null == convertView) {

			convertView = layoutInflater.inflate(R.layout.child_item, null);
			childHolder = new ChildViewHolder();
			childHolder.serviceName = (TextView) convertView
					.findViewById(R.id.serviceName);

			childHolder.serviceTime = (TextView) convertView
					.findViewById(R.id.serviceTime);
			convertView.setTag(childHolder);
		} else {

			childHolder = (ChildViewHolder) convertView.getTag();
		}

		serviceView = carServiceView.get(groupPosition)
				.getServiceList().get(childPosition);
		String sServiceName = serviceView.getServiceName();
		
		// The duration is the service time followed by a fixed suffix, so 30 becomes "30分钟".
		String sServiceTime = serviceView.getServiceTime()+"分钟";

		childHolder.serviceName.setText(sServiceName);
		childHolder.serviceTime.setText(sServiceTime);
		// The id is stored as a String tag on the name view and also in the holder, so it travels
		// with a recycled row.
		childHolder.serviceName.setTag(serviceView.getId() + "");
		childHolder.serviceId = serviceView.getId();
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return carServiceView.get(groupPosition).getServiceList().size();
	}

	public Object getGroup(int groupPosition) {

		return carServiceView.get(groupPosition);
	}

	public int getGroupCount() {

		return carServiceView.size();
	}

	public long getGroupId(int groupPosition) {

		// Group ids are positions, while child ids are service ids.
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder;
		if (null == convertView) {

			groupHolder = new GroupViewHolder();
			convertView = layoutInflater
					.inflate(R.layout.group_item, null, true);
			groupHolder.service = (TextView) convertView
					.findViewById(R.id.service);
			convertView.setTag(groupHolder);
			} else {

			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		CarServiceView serviceView = carServiceView.get(groupPosition);
		String sService;
		// Types 1 and 2 get their own labels; every other type falls back to the third label.
		if (serviceView.getServiceType() == 1)
			sService = "洗车";
		else if (serviceView.getServiceType() == 2)
			sService = "美容";
		else
			sService = "其它";
		groupHolder.service.setText(sService);
		return convertView;
	}


	public boolean hasStableIds() {

		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Cached views of a child row, plus the service id bound to it.
	 */
	static class ChildViewHolder {
		TextView serviceName;
		Button serviceChoice;
		int serviceId;
		TextView serviceTime;
	}

	static class GroupViewHolder {
		TextView service;
	}
}

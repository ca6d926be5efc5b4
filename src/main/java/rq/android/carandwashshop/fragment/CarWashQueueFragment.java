/*
 * Shows today's queue for one service type at the merchant whose id comes from DataUser.user, and
 * lets the user update, jump or delete entries. queueType is given to the constructor and kept in
 * the arguments; it picks the title and icon and goes out with every load. getList(int page)
 * stores the answer in the result field that the getState, getMessage, getList and updateView
 * overrides read, so it must run first. A long press opens a popup whose actions either open
 * AddCarInfatationActivity or call QueueManager through ThreadHandler. refreshItem reloads page
 * "0" in place.
 */
package rq.android.carandwashshop.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import rich.carand.rqcarandwashshopandroid.R;

import rq.android.carand.data.DataUser;
import rq.android.carand.entities.user.Queue;
import rq.android.carand.entities.user.QueueView;
import rq.android.carand.managers.user.QueueManager;
import rq.android.common.util.ThreadHandler;
import rq.carandwashshop.activity.AddCarInfatationActivity;
import rq.carandwashshop.activity.ChoiceServiceActivity;
import rq.carandwashshop.activity.PagerFragment;
import rq.carandwashshop.adapter.CarInformationAdapter;
import rq.carandwashshop.entity.HttpResultEntity;
import rq.carandwashshop.entity.HttpResultSimpleEntity;

/**
 * 显示某一类服务的当日排队队列的Fragment
 */
@SuppressLint({ "HandlerLeak", "ValidFragment", "ShowToast" })
public class CarWashQueueFragment extends PagerFragment<Queue> {

	// Overwritten in onCreate whenever arguments exist; the value 1 selects the wash queue title
	// and icon in onCreateView.
	private Integer queueType = 1; // 默认为洗车服务队列

	TextView dengHou;

	TextView arrived; // 已到达车辆

	TextView unArrived; // 未到达车辆

	TextView needTime; // 等待时间

	private TextView titleQueueName; // 标题栏名称

	private ImageView queueImageView;// 队列图标
	
	int longPosition;

	ImageView imgAdd;

	private QueueManager manager = new QueueManager(); // 队列管理层对象

	// Holds the item of the latest long press. The update click reads this field when it fires,
	// while jump and delete use the item stored as their view's tag.
	private Queue queue = null;

	// Set by getList(int page) and read by the other PagerFragment overrides; it is null until the
	// first load.
	HttpResultEntity<QueueView> result;

	// 长按列表item事件
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@SuppressLint("InlinedApi")
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, final View v,
				final int position, long id) {
			Log.i("", position + "");
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// When the pressed position equals the adapter's getFirstJumpQueue value, the popup
			// layout without the jump item is used.
			int pos = ((CarInformationAdapter) adapter).getFirstJumpQueue(); // 获取允许插队的item的下标
			View vPopWindow = null;
			if (pos == position) {
				vPopWindow = inflater.inflate(
						R.layout.shrew_exit_dialog_no_jump, null); // 此条队列不允许插队，只显示更新和删除
			} else {
				vPopWindow = inflater.inflate(
						R.layout.car_information_item_click, null);
			}

			final PopupWindow popWindow = new PopupWindow(vPopWindow,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// Focusable, outside-touchable and given a background together, so that a touch
			// outside the popup closes it.
			popWindow.setFocusable(true);
			popWindow.setOutsideTouchable(true);
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			// The pressed row is tinted grey while the popup is open; each popup action and
			// onDismiss set it back to white with alpha 10.
			v.setBackgroundColor(Color.argb(255, 192, 187, 183));
			// The popup is offset right by a quarter of the row width and up by half the row
			// height plus 53 pixels. For example, a row 480 px wide and 120 px tall puts it 120 px
			// right and 113 px above the row's bottom edge.
			popWindow.showAsDropDown(v, v.getWidth() / 4, -(v.getHeight() / 2 + 53)); // 设置弹出的窗体位置
			queue = (Queue) parent.getAdapter().getItem(position); // 从适配器获取当前项
			TextView tvCarInformationUpdate = (TextView) vPopWindow
					.findViewById(R.id.tv_car_information_update); // 更新队列信息
			tvCarInformationUpdate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vUpdate) {
					v.setBackgroundColor(Color.WHITE);
					v.getBackground().setAlpha(10);
					popWindow.dismiss();
					Intent intent = new Intent();
					intent.setClass(context, AddCarInfatationActivity.class);
					// addclick starts its screen with the same request code 1.
					intent.putExtra("title", "update");
					intent.putExtra("queue", queue);
					startActivityForResult(intent, 1);
					((Activity) context).overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				}
			});
			// The jump view is looked up and wired only in this case, matching the layout chosen
			// above.
			if (pos != position) { // 不为可以插队的item，显示对应可插队
				TextView tvjumpQueue = (TextView) vPopWindow
						.findViewById(R.id.jumpQueue);
				// The tag carries this press's Queue into the click handler, so a later long press
				// that reassigns the queue field does not change which entry is sent.
				tvjumpQueue.setTag(queue);
				tvjumpQueue.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View vJump) {
						v.setBackgroundColor(Color.WHITE);
						v.getBackground().setAlpha(10);
						final Queue que = (Queue) vJump.getTag();
						new ThreadHandler(getActivity(),new ThreadHandler.RunHandleMessage() {
							
							@Override
							public Object run() {
								// The id is sent as a string. On success, refreshData is called
								// instead of reordering listItems here.
								HttpResultSimpleEntity result = manager.jumpQueue(que.getId()
										+ "");
								return result;
								
							}
							
							@Override
							public void handleMessage(Object msg) {
								HttpResultSimpleEntity result = (HttpResultSimpleEntity) msg;
								if (result.getState()) { // 插队成功
									refreshData();
									Toast.makeText(getActivity(), "插队成功！",
											Toast.LENGTH_LONG).show();
								} else {
									Toast.makeText(getActivity(),
											result.getMessage(),
											Toast.LENGTH_LONG).show();
								}
							}
						}).excute();
						
						popWindow.dismiss();
					}
				});
			}

			TextView tvdeleteQueue = (TextView) vPopWindow
					.findViewById(R.id.deleteQueue);
			tvdeleteQueue.setTag(queue);
			tvdeleteQueue.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View vDelete) {
					v.setBackgroundColor(Color.WHITE);
					v.getBackground().setAlpha(10);
					final Queue que = (Queue) vDelete.getTag();
					new ThreadHandler(getActivity(),new ThreadHandler.RunHandleMessage() {
						
						@Override
						public Object run() {
							HttpResultSimpleEntity result = manager.cancelQueue(que.getId()
									+ "");
							return result;
						}
						
						@Override
						public void handleMessage(Object msg) {
							HttpResultSimpleEntity result =(HttpResultSimpleEntity) msg;
							if (result.getState()) {
								// Removes the deleted entry itself, wherever the list holds it now.
								listItems.remove(que);
								// Unlike a jump, a delete edits listItems locally and only
								// notifies the adapter, with no server reload.
								adapter.notifyDataSetInvalidated();
								Toast.makeText(getActivity(), "删除成功！",
										Toast.LENGTH_LONG).show();
							} else {
								Toast.makeText(getActivity(),
										result.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
						}
					}).excute();
					popWindow.dismiss();
				}
			});

			// Also resets the row colour when the popup closes by an outside touch or back press
			// rather than through one of its items.
			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					v.setBackgroundColor(Color.WHITE);
					v.getBackground().setAlpha(10);
				}
			});
			return false;
		}
	};

	// The adapter posts messages to this handler: 2 and 10 both call refreshData.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2: // 更新数据
			case 10: // 刷新数据
				refreshData();
				break;
			}
		};
	};

	/**
	 * 添加客户信息
	 */
	View.OnClickListener addclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 打开选择服务页面
			Intent intent = new Intent();
			intent.setClass(getActivity(), ChoiceServiceActivity.class);
			startActivityForResult(intent, 1);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
	};

	@Override
	protected Object getList(final int page) {
		// DataUser.user must be set before a page loads; its merchant id, the queue type and the
		// page number all go out as strings.
		String merchantId = DataUser.user.getMerchantId() + "";
		result = manager.getTodayQueueList(merchantId, queueType + "", page
				+ "");
		return result;
	}

	@Override
	protected boolean getState() {
		// Reads the field written by getList(int page); if called before any load, result is null
		// and this throws NullPointerException.
		return result.getState();
	}

	@Override
	protected String getMessage() {
		return result.getMessage();
	}

	@Override
	protected List<Queue> getList() {
		// Returns null when the answer has no body, which is what updateView checks before
		// touching viewQ.
		return result.getResult() != null ? result.getResult().getQueueList()
				: null;
	}

	@Override
	protected void updateView() {
		QueueView viewQ = result.getResult();
		List<Queue> listQ = getList();
		// Checking the list also guards viewQ, because getList() yields null whenever the result
		// body is null.
		if (listQ != null) {
			dengHou.setText(viewQ.getCount() + viewQ.getArrivedCount() + "");
			arrived.setText(viewQ.getArrivedCount() == 0 ? "0" : viewQ
					.getArrivedCount() + "");
			unArrived.setText(viewQ.getIsNotArrivedCount() == 0 ? "0" : viewQ
					.getIsNotArrivedCount() + "");
			// Times of an hour or more are split into hours and zero-padded minutes. For example,
			// 125 gives 2 and 5 and shows "2小时05 分钟", while 45 stays "45 分钟".
			if (viewQ.getNeedTime() >= 60) { // 转化为小时
				int hour = viewQ.getNeedTime()/60;
				int minute = viewQ.getNeedTime()%60;
				if (minute <= 9) {
					needTime.setText(hour+"小时0"+minute+" 分钟");
				} else {
					needTime.setText(hour+"小时"+minute+" 分钟");
				}
			} else { // 未到一个小时，还是显示分钟
				needTime.setText(viewQ.getNeedTime() + " 分钟");
			}
		} else {
			Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 创建指定队列类型的Fragment
	 * 
	 * @param queueType
	 */
	public CarWashQueueFragment(Integer queueType) {
		super();
		this.queueType = queueType;
		// Kept in the arguments too, so a fragment the system recreates shows the same queue.
		Bundle arguments = new Bundle();
		arguments.putInt("queueType", queueType);
		setArguments(arguments);
	}

	// The framework uses this constructor when it recreates the fragment; queueType then comes
	// from the arguments in onCreate.
	public CarWashQueueFragment() {
		super();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (getArguments() != null) {
			// getInt returns 0 when the key is absent, and onCreateView shows any value other than
			// 1 or 2 as the "other services" queue.
			queueType = getArguments().getInt("queueType");
		}
		this.context = getActivity();
		this.inflater = LayoutInflater.from(context);
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_car_wash_queue, container,
				false);
		// 获取控件和添加监听事件
		titleQueueName = (TextView) view.findViewById(R.id.titleQueueName);
		queueImageView = (ImageView) view.findViewById(R.id.queueImageView);
		// listView is assigned before super.onCreateView runs. The adapter is built afterwards
		// over the same listItems list, together with the handler above.
		listView = (ListView) view.findViewById(R.id.lvCarWash);
		imgAdd = (ImageView) view.findViewById(R.id.imgAdd);
		imgAdd.setOnClickListener(addclick);
		// 最上面的text
		dengHou = (TextView) view.findViewById(R.id.dengHou);
		arrived = (TextView) view.findViewById(R.id.arrived);
		unArrived = (TextView) view.findViewById(R.id.unArrived);
		needTime = (TextView) view.findViewById(R.id.needTime);
		if (queueType == 1) { // 设置服务队列图标和标题名称
			queueImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.xichefuwuduilie_icon_1));
			titleQueueName.setText("洗车服务队列");
		} else if (queueType == 2) {
			queueImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.meirongduilie_icon_1));
			titleQueueName.setText("美容服务队列");
		} else {
			queueImageView.setImageDrawable(getResources().getDrawable(
					R.drawable.qitafuwuduilie_icon_1));
			titleQueueName.setText("其它服务队列");
		}
		super.onCreateView(inflater, container, savedInstanceState);
		adapter = new CarInformationAdapter(getActivity(), listItems,
				handler);
		 // 对item添加长按监听
		 listView.setOnItemLongClickListener(onItemLongClickListener);
		return view;
	}

	public void refreshItem() {
		// Runs through ThreadHandler; handleMessage casts its argument back to the
		// HttpResultEntity that run returns.
		new ThreadHandler(getActivity(), new ThreadHandler.RunHandleMessage() {
			@Override
			public Object run() {
				String merchantId = DataUser.user.getMerchantId() + "";
				// Requests page "0" of this fragment's queue.
				HttpResultEntity<QueueView> result = manager.getTodayQueueList(merchantId, queueType + "", "0");
				return result;
			}

			@Override
			public void handleMessage(Object msg) {
				HttpResultEntity<QueueView> result = (HttpResultEntity<QueueView>) msg;
				if (result.getState()){
					QueueView viewQ = result.getResult();
					if (viewQ != null&&viewQ.getQueueList() != null) {
						// Emptying and refilling listItems in place keeps the list object the
						// adapter was built with. If the state is true but the body or its list is
						// null, nothing changes and no message is shown.
						listItems.removeAll(listItems);
						listItems.addAll(viewQ.getQueueList());
						adapter.notifyDataSetChanged();
					}
				}else{
					Toast.makeText(getActivity(), "刷新失败!", Toast.LENGTH_LONG).show();
				}
			}
		}).excute();
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity and potentially other fragments contained in that activity.
	 */
	public interface OnFragmentInteractionListener {
		public void onFragmentInteraction(Uri uri);
	}

}

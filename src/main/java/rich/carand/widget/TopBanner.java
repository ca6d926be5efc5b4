/*
 * Top bar that inflates log_item into itself. The attribute-set constructor finds the search box,
 * title and back views and wires their clicks. Back finishes the hosting Activity with the
 * in_from_left and out_to_right animations, search shows a toast and reads the typed text, and the
 * menu tap has an empty handler. The public methods toggle these views, so they depend on that
 * constructor having run.
 */
package rich.carand.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rich.carand.common.R;
import rq.android.common.util.ToastUtils;

public class TopBanner extends RelativeLayout {
    private Context context;
    private LinearLayout llSearchBox;
    private EditText edtSearchBox;
    private ImageButton imgSearchBox;
    private TextView rlShowTitle;
    private RelativeLayout imgBack;


    /**
     * Also removes the click listener, not just the visibility.
     */
    public void hideBackBtn() {
        imgBack.setVisibility(GONE);
        imgBack.setOnClickListener(null);
    }

    /**
     * 显示标题
     *
     * @param folderName
     */
    public void showWashMenu(String folderName) {
        rlShowTitle.setVisibility(VISIBLE);
        rlShowTitle.setText(folderName);
    }

    public void showSearchBox() {
        llSearchBox.setVisibility(VISIBLE);
    }

    /**
     * Inflates only; the child view fields stay null here, so the other methods need the
     * attribute-set constructor.
     */
    public TopBanner(Context context) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.log_item, this, true);
    }

    public TopBanner(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.log_item, this, true);
        llSearchBox = (LinearLayout) findViewById(R.id.ll_sreach_box);
        edtSearchBox = (EditText) findViewById(R.id.edt_sreach_box);
        imgSearchBox = (ImageButton) findViewById(R.id.img_sreach_box);
        imgSearchBox.setOnClickListener(imgSearchBoxClick);
        rlShowTitle = (TextView) findViewById(R.id.rl_show_title);
        imgBack = (RelativeLayout) findViewById(R.id.imgBack);
        // getContext() must be an Activity or the casts throw ClassCastException; calling
        // overridePendingTransition after finish sets the exit animation.
        imgBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
                ((Activity) getContext()).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

            }
        });
        RelativeLayout imgshowMenu = (RelativeLayout) findViewById(R.id.imgshowMenu);
        imgshowMenu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Initialized right after super(...) and before the constructor body, so it is set when the
     * constructor attaches it.
     */
    View.OnClickListener imgSearchBoxClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ToastUtils.showMessage(context, "搜素！");
            String searchKey = edtSearchBox.getText().toString();


        }
    };
}

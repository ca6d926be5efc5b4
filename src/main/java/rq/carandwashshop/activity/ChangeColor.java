/*
 * Sets a button's background drawable from a car color name, all in the constructor. The name is
 * compared against nine fixed names, and the matching drawable is applied.
 */
package rq.carandwashshop.activity;

import android.widget.Button;

import rich.carand.rqcarandwashshopandroid.R;

//车的颜色
public class ChangeColor {

		/**
		 * color must be non-null. A name that matches none of the nine leaves the button's current
		 * background unchanged.
		 */
		public ChangeColor(Button btncolor,String color) {
			
			if(color.equals("白色")) 
				btncolor.setBackgroundResource(R.drawable.shape_baise);
			  
	    	if(color.equals("黑色")) 
				btncolor.setBackgroundResource(R.drawable.shape_heise);
	    	
	    	if(color.equals("红色")) 
				btncolor.setBackgroundResource(R.drawable.shape_hongse);
	    	
	    	if(color.equals("金色")) 
				btncolor.setBackgroundResource(R.drawable.shape_chengse);
	    	
	    	if(color.equals("黄色")) 
				btncolor.setBackgroundResource(R.drawable.shape_huangse);
	    	
	    	if(color.equals("绿色")) 
				btncolor.setBackgroundResource(R.drawable.shape_lvse);
	    	if(color.equals("蓝色")) 
				btncolor.setBackgroundResource(R.drawable.shape_lanse);
	    	
	    	if(color.equals("银色")) 
				btncolor.setBackgroundResource(R.drawable.shape_zise);
	    	
	    	if(color.equals("灰色")) 
				btncolor.setBackgroundResource(R.drawable.shape_huise);

		}

}

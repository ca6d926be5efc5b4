/*
 * Custom LinearLayout whose init, called from both constructors, keeps the Context and obtains a
 * LayoutInflater. It inflates no layout and adds no child views of its own.
 */
package rich.carand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class AreaSelection extends LinearLayout {

	public AreaSelection(Context con) {
		super(con);
		
		init(con);
	}
	public AreaSelection(Context con, AttributeSet attrs) {  
        super(con, attrs);  
        init(con);
	}
	private Context con;    
    private LayoutInflater inflater;
    private void init(Context con) { 
    	 
    	this.con=con;
        inflater = (LayoutInflater) getContext().getSystemService(  
                Context.LAYOUT_INFLATER_SERVICE);  
        
        
        
    }
}

/*
 * Lists retail areas and opens Lux with the tapped area's name and its recommended lux range. A
 * fixed Office array is shown through LuxAdapter below a header. The click listener turns the row
 * position into extras. The incoming "pager" value is kept in page and passed to Lux on each tap
 * and to LuxLevels1 on back.
 */
package it.jalveRa.smart.luxmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.jalveRa.smart.R;

public class RetailList extends Activity{
	
	
	private ListView listView1;
	Intent intent;
	int page;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retail_list_lux);	
		 setTitle("Lux Meter");	
		 setTitleColor(40);
		
		 intent = new Intent(this,LuxLevels1.class);

	        // Throws if the launching intent has no extras, since getExtras then returns null.
	        page = getIntent().getExtras().getInt("pager");
	        
		 listView1 = (ListView) findViewById(R.id.listView1);	
		
		 Office[] off_data = new Office[] {
				
				
				
 			    new Office(R.drawable.a,"Till Area"),
 				new Office(R.drawable.a,"Sales Area"),
 				new Office(R.drawable.a,"Wrapper Table"),
 
 			     
 				
 				
 			};
		 
			LuxAdapter adapter = new LuxAdapter(this, R.layout.listview_item_row_lux, off_data);

			listView1 = (ListView) findViewById(R.id.listView1);
			
			View header = getLayoutInflater().inflate(R.layout.header_retail_lux, null);
			// The header takes position 0, so Till Area, Sales Area and Wrapper Table arrive as
			// positions 1 to 3.
			listView1.addHeaderView(header);
           
			listView1.setAdapter(adapter);
			
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				 @Override
				 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					 
					 
					 Intent i = new Intent(RetailList.this, Lux.class);
					 overridePendingTransition(R.anim.slide_right, R.anim.layout_top_to_bottom_slide);
				         
				      System.out.println(position);
				         
				      try{
				      
				      if (position == 1) 
				      {
				      
				    	 // Value and Value1 carry the name, Value2 and Value3 carry the range as
				    	 // text, and max and min carry it as ints. For Till Area that is 700 and
				    	 // 500.
				    	 i.putExtra("Value", "Till Area");
				    	 i.putExtra("Value1", "Till Area");
				    	 i.putExtra("Value2", "700 Lux");
				    	 i.putExtra("Value3", "500 Lux");
				    	 
				    	 i.putExtra("max", 700);
				      	 i.putExtra("min", 500);
				    	
				      } 
				      else if (position == 2) {

				    	
				    	    
				    	  i.putExtra("Value", "Sales Area");
					    	 i.putExtra("Value1", "Sales Area");
					    	 i.putExtra("Value2", "500 Lux");
					    	 i.putExtra("Value3", "300 Lux");
					    	
					    	 
					      	 i.putExtra("max", 500);
					      	 i.putExtra("min", 300);
				    	
				      } 
				      else if (position == 3) 
				    	  
				      {
				      
				    	  i.putExtra("Value", "Wrapper Table");
					    	 i.putExtra("Value1", "Wrapper Table");
					    	 i.putExtra("Value2", "500 Lux");
					    	 i.putExtra("Value3", "400 Lux");
					    	
					      	 i.putExtra("max", 500);
					      	 i.putExtra("min", 400);
					    	 
				      } 
				      

				      }
				      catch(RuntimeException e)
				      {
				    	  
				      }
				      
				      // Added after the branches, so every tap, including one on the header,
				      // carries the pager value.
				      i.putExtra("pager",page);
				         // start the new activity
				         startActivity(i);
				     overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

				     }
				 
				 
				
			});
			
			
	}
	
	@Override
	public void onBackPressed() {
	    // The default back handling runs first, and then LuxLevels1 is started with the pager
	    // value.
	    super.onBackPressed();
	    
	    finish();
	      intent.putExtra("pager",page);
	   
		      startActivity(intent);
		      
		      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		      
	}
	
	

}

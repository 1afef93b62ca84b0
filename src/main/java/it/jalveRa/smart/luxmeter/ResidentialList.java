/*
 * Lists residential rooms and opens Lux with the tapped room's name and its recommended lux range.
 * The rows come from a fixed Office array shown by LuxAdapter under a header. The click listener
 * turns the row position into extras. The incoming "pager" value is kept in page and passed to Lux
 * on each tap and to LuxLevels1 on back.
 */
package it.jalveRa.smart.luxmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.jalveRa.smart.R;

public class ResidentialList extends Activity{
	
	private ListView listView1;
	Intent intent;
	int page;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_residential_list_lux);
		setTitle("Lux Meter");
		setTitleColor(40);
		listView1 = (ListView) findViewById(R.id.listView1);
		
		Office[] off_data = new Office[] { 

			    new Office(R.drawable.a,"Kitchens"),
			    new Office(R.drawable.a,"Lounge"),
				new Office(R.drawable.a,"Toilets"),
				new Office(R.drawable.a,"Bathrooms")
				
			};
			

		    intent = new Intent(this,LuxLevels1.class);

	        // Throws if the launching intent has no extras, since getExtras then returns null.
	        page = getIntent().getExtras().getInt("pager");
	        
			LuxAdapter adapter = new LuxAdapter(this, R.layout.listview_item_row_lux, off_data);

			listView1 = (ListView) findViewById(R.id.listView1);
			
			View header = getLayoutInflater().inflate(R.layout.header_residential_lux, null);
			// The header takes position 0, so Kitchens is position 1 and Bathrooms is position 4
			// in the checks below.
			listView1.addHeaderView(header);
           
			listView1.setAdapter(adapter);
			
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				 @Override
				 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					 
					 
					 Intent i = new Intent(ResidentialList.this, Lux.class);
					 overridePendingTransition(R.anim.slide_right, R.anim.layout_top_to_bottom_slide);
				      System.out.println(position);
				         
				      try{
				      if (position == 1) 
				      {
				      
				    	 // Lux receives these strings rather than the row titles. For example, the
				    	 // Kitchens row sends Kitchen, with 350 and 300 both as text in Value2 and
				    	 // Value3 and as the ints max and min.
				    	 i.putExtra("Value", "Kitchen");
				    	 i.putExtra("Value1", "Kitchen");
				    	 i.putExtra("Value2", "350 Lux");
				    	 i.putExtra("Value3", "300 Lux");
				    	 
				    	 	
				      	 i.putExtra("max", 350);
				      	 i.putExtra("min", 300);
				    	
				      } 
				      else if (position == 2) {

				    	
				    	    
				    	  i.putExtra("Value", "Lounge");
					    	 i.putExtra("Value1", "Lounge");
					    	 i.putExtra("Value2", "400 Lux");
					    	 i.putExtra("Value3", "300 Lux");
					    	 
					    	 	
					      	 i.putExtra("max", 400);
					      	 i.putExtra("min", 300);
				    	
				      } 
				      else if (position == 3) 
				    	  
				      {
				      
				    	  i.putExtra("Value", "Toilet");
					    	 i.putExtra("Value1", "Toilet");
					    	 i.putExtra("Value2", "150 Lux");
					    	 i.putExtra("Value3", "100 Lux");
					    	 	
					      	 i.putExtra("max", 150);
					      	 i.putExtra("min", 100);
					    	 
				      } 
				      else if (position == 4) 
				      {
				    	  
				    	  i.putExtra("Value", "Bathroom");
					    	 i.putExtra("Value1", "Bathroom");
					    	 i.putExtra("Value2", "300 Lux");
					    	 i.putExtra("Value3", "150 Lux");
					    	 
					    	 	
					      	 i.putExtra("max", 300);
					      	 i.putExtra("min", 150);
				    	
				      } 					

				      }
				      catch(RuntimeException e)
				      {
				    	  
				      }

				      // Added outside the branches, so even a tap on the header opens Lux with the
				      // pager value.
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

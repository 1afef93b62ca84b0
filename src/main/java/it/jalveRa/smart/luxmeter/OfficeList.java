/*
 * Lists office tasks and, when one is tapped, opens Lux with that task's name and its recommended
 * lux range. onCreate builds a fixed array of Office rows and shows them through LuxAdapter
 * beneath an inflated header. It also installs a click listener that maps the tapped position to a
 * set of extras. The incoming "pager" value is stored in page and passed on both to Lux and, on
 * back, to LuxLevels1.
 */
package it.jalveRa.smart.luxmeter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import it.jalveRa.smart.R;

public class OfficeList extends Activity{
	
	private ListView listView1;
	Intent intent;
	int page;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_office_list_lux);
		 setTitle("Lux Meter");
		 setTitleColor(40);
		
		 // Target for the back button, built here so onBackPressed can reuse it.
		 intent = new Intent(this,LuxLevels1.class);

	        // Requires the launching intent to carry extras; otherwise getExtras returns null and
	        // this line throws.
	        page = getIntent().getExtras().getInt("pager");
	        
		 listView1 = (ListView) findViewById(R.id.listView1);	
		
		 // Row order here must match the position checks in the click listener, shifted by one for
		 // the header.
		 Office[] off_data = new Office[] {
				
				
				
 			    new Office(R.drawable.a,"Writing"),
 			    new Office(R.drawable.a,"Reading"),
 			    new Office(R.drawable.a,"Typing"),
 			    new Office(R.drawable.a,"Filing & Copying "),
 				new Office(R.drawable.a,"CAD Work Stations"),
 				new Office(R.drawable.a,"Reception Desk"),
 				new Office(R.drawable.a,"Technical Drawing"),
 			     
 				
 				
 			};
		 
			LuxAdapter adapter = new LuxAdapter(this, R.layout.listview_item_row_lux, off_data);

			listView1 = (ListView) findViewById(R.id.listView1);
			
			View header = getLayoutInflater().inflate(R.layout.listview_header_row_lux, null);
			// Adding the header before setAdapter makes it take position 0, so the first data row
			// arrives as position 1.
			listView1.addHeaderView(header);
           
			listView1.setAdapter(adapter);
			
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				 @Override
				 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					 
					 
					 // Every branch sets the same keys. Value and Value1 carry the task name,
					 // Value2 and Value3 carry the upper and lower figures as display text, and
					 // max and min carry the same figures as ints. For example, tapping Writing at
					 // position 1 sends max 600 and min 500.
					 Intent i = new Intent(OfficeList.this, Lux.class);
					 overridePendingTransition(R.anim.slide_right, R.anim.layout_top_to_bottom_slide);
				         
				      System.out.println(position);
				         
				      try{
				      
				      // Position 0, the header, matches no branch, so tapping it starts Lux with
				      // only the pager extra.
				      if (position == 1) 
				      {
				      
				    	 i.putExtra("Value", "Writing");
				    	 i.putExtra("Value1", "Writing");
				    	 i.putExtra("Value2", " 600 Lux");
				    	 i.putExtra("Value3", " 500 Lux");
				    	 
				    	 i.putExtra("max", 600 );
				      	 i.putExtra("min", 500);
				    	
				      } 
				      else if (position == 2) {

				    	
				    	    
				    	  i.putExtra("Value", "Reading");
					    	 i.putExtra("Value1", "Reading");
					    	 i.putExtra("Value2", " 600 Lux");
					    	 i.putExtra("Value3", "500 Lux");
					    	
					      	 i.putExtra("max", 600);
					      	 i.putExtra("min", 500);
				    	
				      } 
				      else if (position == 3) 
				    	  
				      {
				      
				    	  i.putExtra("Value", "Typing");
					    	 i.putExtra("Value1", "Typing");
					    	 i.putExtra("Value2", "600 Lux");
					    	 i.putExtra("Value3", "500 Lux");
					    	 
					      	 i.putExtra("max", 600);
					      	 i.putExtra("min", 500);
					    	 
				      } 
				      else if (position == 4) 
				      {
				    	  
				    	  i.putExtra("Value", "Filing & Copying")
					    	 ;
					    	 i.putExtra("Value1", "Filing & Copying");
					    	 i.putExtra("Value2", " 400 Lux");
					    	 i.putExtra("Value3", " 300 Lux");
					    	 
					    	 	
					      	 i.putExtra("max", 400);
					      	 i.putExtra("min", 300);
				    	
				      } 					
				      else if (position == 5) {

				    	
				    	  i.putExtra("Value", "CAD Work Stations");
				    	 i.putExtra("Value1", "CAD Work Stations");
				    	 i.putExtra("Value2", "650 Lux");
				    	 i.putExtra("Value3", "500 Lux");
				    	 
				    	 	
				      	 i.putExtra("max", 650);
				      	 i.putExtra("min", 500);
			    	
			      }			 				
				      else if (position == 6) {

				    	
				    	  i.putExtra("Value", "Reception Desk");
				    	 i.putExtra("Value1", "Reception Desk");
				    	 i.putExtra("Value2", "500 Lux");
				    	 i.putExtra("Value3", "300 Lux");
				    	 
				    	 	
				      	 i.putExtra("max", 500);
				      	 i.putExtra("min", 300);
			    	
			      }									
				      else if (position == 7) {

				    	
				    	  i.putExtra("Value", "Technical Drawing");
				    	 i.putExtra("Value1", "Technical Drawing");
				    	 i.putExtra("Value2", "900 Lux");
				    	 i.putExtra("Value3", "750 Lux");
				    	 
				    	 	
				      	 i.putExtra("max", 900);
				      	 i.putExtra("min", 750);
			    	
			      }																						
			      
				      }
				      catch(RuntimeException e)
				      {
				      }
				         // The pager value is added after the branches, so it goes with every tap,
				         // including a tap on the header.
				         i.putExtra("pager",page);
				         // start the new activity
				         startActivity(i);
				     overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

				     }
				 
				 
				
			});

	}

	public void onListItemClick(ListView l, View v, int position, long id) {
		
		 Intent i = new Intent(this, Lux.class);
	 
		 startActivity(i);
		 overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		
	}
	
	@Override
	public void onBackPressed() {
	    // After the default back handling, LuxLevels1 is started with the pager extra so the
	    // levels screen opens again.
	    super.onBackPressed();
	    
	    finish();
	      intent.putExtra("pager",page);
	   
		      startActivity(intent);
		      
		      overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		
	}

}

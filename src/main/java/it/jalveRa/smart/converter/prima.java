/*
 * Converts one number among decimal, binary, hexadecimal and octal using custom on-screen keypads.
 * Tapping one of the four fields disables the other three and stores the chosen base in mode. It
 * also copies that field's text into the matching keypad's box and opens that keypad as a
 * non-cancelable dialog; keypad buttons come back through onClick, where mode decides which keys
 * take effect. The calc button parses the field for the current mode with Long, checks a length or
 * size limit and writes the value into the other three fields. On an error dialog, on reset and on
 * back, the activity finishes and starts either itself or MainActivity, passing along the "pager"
 * value it was started with.
 */
package it.jalveRa.smart.converter;

import android.app.Activity;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import it.jalveRa.smart.MainActivity;
import it.jalveRa.smart.R;

public class prima extends Activity implements OnClickListener,OnTouchListener{

	/**
	 * dec, bin, hex and oct are the four fields on the main screen. testo, testo1, testo2 and
	 * testo3 are the text boxes inside the decimal, binary, hexadecimal and octal keypad layouts,
	 * bound in setKeys, setKeys1, setKeys2 and setKeys3.
	 */
	EditText  dec,hex,bin,bin2,oct,testo1,testo2,testo3,testo;
	Button calc;

	Button okbin,okdec,okhex,okoct;

	Button reset;

	/**
	 * Each array holds one keypad's buttons, and onClick matches keys by index. tasto has 1 to 9
	 * at 0 to 8, 0 at 9 and backspace at 10. tasto1 has 0, 1 and backspace. tasto2 is laid out
	 * like tasto, then a to f at 11 to 16. tasto3 has 1 to 7 at 0 to 6, 0 at 7 and backspace at 8.
	 */
	Button[]tasto=new Button[11];
	Button[]tasto1=new Button[3];
	Button[]tasto2=new Button[17];
	Button[]tasto3=new Button[9];

	LayoutInflater inflater1; 
	/**
	 * Keypad views, each inflated once in onCreate and then set as the content of its dialog in
	 * onCreateDialog.
	 */
	View layout5,layout6,layout7,layout4;

	NumberKeyListener keyListener1,keyListener2,keyListener3,keyListener; 

	/**
	 * page comes from the starting intent's "pager" extra and is put back on every intent this
	 * activity starts.
	 */
	int acca,page; 

	/**
	 * Text read from or written to the fields during a calc; the error branches reset these to
	 * null.
	 */
	String binario=null,ottale=null,decimale=null;
	/**
	 * Chosen base: 0 before any field is picked and after reset, 1 decimal, 2 binary, 3
	 * hexadecimal, 4 octal. The field handlers in onClick and onTouch set it, and the calc button
	 * and every key branch read it.
	 */
	int mode=0;
	/**
	 * Parsed value of the selected field; each calc branch derives the other bases from it.
	 */
	long decimale1;

	/**
	 * intent restarts this activity and intent1 opens MainActivity; "pager" is added to each just
	 * before use.
	 */
	Intent intent,intent1;
	InputMethodManager in,imm;
	LayoutInflater inflater2;
	LayoutInflater inflater3;

	LayoutInflater inflater;

	/**
	 * Last dialog built by onCreateDialog; the ok keys dismiss whatever it holds.
	 */
	Dialog dialog;
	static final int CUSTOM_DIALOG = 0;

	int inType;
	String esa=null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so the title and fullscreen
		// setup comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.mainconvertitore);

		in = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		layout4 = inflater.inflate(R.layout.keyboarddec, 
				(ViewGroup)findViewById(R.id.ciao));

		inflater1 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		layout5 = inflater1.inflate(R.layout.keyboardbin, 
				(ViewGroup)findViewById(R.id.binario));

		// setKeys and setKeys1 look up buttons inside layout4 and layout5, so they must run after
		// those inflates; setKeys2 and setKeys3 likewise follow their own inflates below.
		this.setKeys();
		this.setKeys1();

		inflater2 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		layout6 = inflater2.inflate(R.layout.keyboard, 
				(ViewGroup)findViewById(R.id.hexa));

		this.setKeys2();

		inflater3 = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE); 
		layout7 = inflater3.inflate(R.layout.keyboardoct, 
				(ViewGroup)findViewById(R.id.octa));

		this.setKeys3();

		bin = (EditText) findViewById(R.id.editText02);
		bin2 = (EditText) findViewById(R.id.editText02);
		hex = (EditText) findViewById(R.id.editText3);
		dec = (EditText) findViewById(R.id.editText1);
		oct= (EditText) findViewById(R.id.editText04);
		intent=new Intent(this,prima.class);
		intent1=new Intent(this, MainActivity.class);


		// The starting intent must carry extras, since getExtras() returns null without them; if
		// only the "pager" key is absent, getInt gives 0.
		page=getIntent().getExtras().getInt("pager");
		reset=(Button) findViewById(R.id.button2);

		// Each field gets both a click and a touch listener; onTouch returns false, so the field's
		// own touch handling still runs after it.
		oct.setOnClickListener(this);
		bin.setOnClickListener(this);
		hex.setOnClickListener(this);
		dec.setOnClickListener(this);

		oct.setOnTouchListener(this);
		bin.setOnTouchListener(this);
		hex.setOnTouchListener(this);
		dec.setOnTouchListener(this);


		// Hides any soft keyboard so that input goes through the custom keypads.
		in.hideSoftInputFromWindow(oct.getWindowToken(), 0);
		in.hideSoftInputFromWindow(dec.getWindowToken(), 0);
		in.hideSoftInputFromWindow(bin.getWindowToken(), 0);
		in.hideSoftInputFromWindow(hex.getWindowToken(), 0);

		calc = (Button) findViewById(R.id.button1);
		calc.setOnClickListener(new OnClickListener()  {
			// Runs one conversion. All four fields are read first only to detect the all-empty
			// case; each mode branch then rereads its own field.
			@Override
			public void onClick(View v) {

				decimale=dec.getText().toString();
				binario=bin.getText().toString();
				esa=hex.getText().toString();
				ottale=oct.getText().toString();

				// matches("") is true only for an empty string, so this error appears only when
				// every field is empty; its OK button restarts the activity with the same page.
				if((esa.matches("") )&&(decimale.matches(""))&&(binario.matches(""))&&(ottale.matches(""))){

					Builder ca=new Builder(prima.this);
					ca.setTitle("Error");
					ca.setMessage("Wrong input format");
					ca.setIcon(android.R.drawable.ic_dialog_alert);
					ca.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							finish();
							intent.putExtra("pager",page);
							startActivity(intent);
							overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						}

					});	

					ca.show();

				}else{

				// With mode still 0 no branch matches, so nothing is converted and control goes
				// straight to the re-enabling steps at the end.
				if (mode==1){

					decimale=dec.getText().toString();	
					
					// Rejecting 19 or more characters keeps parseLong within long range. Every
					// 18-digit number fits, while some 19-digit ones, such as 9999999999999999999,
					// do not.
					if(decimale.length()>=19){
						Builder ca=new Builder(prima.this);

						ca.setTitle("Error");
						ca.setMessage("Upper bounds exceeded");
						ca.setIcon(android.R.drawable.ic_dialog_alert);
						// Each error branch clears the four fields and the shared values and
						// disables calc before showing its dialog; the dialog's OK button then
						// finishes and restarts the activity with the same page.
						dec.setText("");	
						hex.setText("");					
						bin.setText("");	
						oct.setText("");
						decimale1=0;
						binario=null;
						esa=null;
						ottale=null;
						calc.setEnabled(false);
						ca.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								finish();
								intent.putExtra("pager",page);
								startActivity(intent);
								overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							}

						});


						ca.show();

					}else {
						
						// The tighter limit below then caps the value: 2000000000 passes the
						// length check but is rejected there.
						decimale1=Long.parseLong(decimale);
						
						
						if(decimale1>1999999999){

								Builder ca=new Builder(prima.this);
								ca.setTitle("Upper bounds exceeded");
								ca.setMessage("Insert a value <= 1999999999");
								ca.setIcon(android.R.drawable.ic_dialog_alert);
								dec.setText("");	
								hex.setText("");					
								bin.setText("");	
								oct.setText("");
								decimale1=0;
								binario=null;
								esa=null;
								ottale=null;
								calc.setEnabled(false);

								ca.setNeutralButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {

										finish();
										intent.putExtra("pager",page);
										startActivity(intent);
										overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
									}

								});
								ca.show();

						}else{

						// Example: 255 gives binary 11111111, hex ff shown as 0xff, and octal 377.
						// bin receives its text by append, the others by setText.
						binario = Long.toBinaryString(decimale1);

						esa=Long.toHexString(decimale1);

						ottale=Long.toOctalString(decimale1);

						hex.setText("0x"+esa);
						bin.append(binario);
						oct.setText(ottale);
						calc.setEnabled(false);

						}
					}

				}

				//secondo caso, si converte da binario ad altro

				if (mode==2){

					binario=bin.getText().toString();	

					// 30 binary digits reach at most 2^30 − 1 = 1073741823, which is below the
					// decimal branch's limit.
					if(binario.length()>30){
						
						Builder ca=new Builder(prima.this);

						ca.setTitle("Upper bounds exceeded");
						ca.setMessage("Insert up to 30 values");
						ca.setIcon(android.R.drawable.ic_dialog_alert);
						dec.setText("");	
						hex.setText("");					
						bin.setText("");	
						oct.setText("");
						decimale1=0;
						binario=null;
						esa=null;
						ottale=null;
						calc.setEnabled(false);

						ca.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								finish();
								intent.putExtra("pager",page);
								startActivity(intent);
								overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							}

						});
						ca.show();

					}else {
						// Radix 2 parse; for example 1010 gives 10, 0xa and 12. The binary field
						// keeps the typed text.
						decimale1=Long.parseLong(binario,2);

						esa=Long.toHexString(decimale1);

						ottale=Long.toOctalString(decimale1);

						hex.setText("0x"+esa);
						dec.setText(""+decimale1);
						oct.setText(ottale);
						calc.setEnabled(false);
					}																					

				}

				//terzo caso, si converte da esadecimale ad altro

				if (mode==3){


					esa=hex.getText().toString();	

					// At most 8 hex digits, so the largest accepted value is ffffffff =
					// 4294967295, which still fits a long.
					if(esa.length()>8){
						Builder ca=new Builder(prima.this);

						ca.setTitle("Upper bounds exceeded");
						ca.setMessage("Insert up to 8 values");
						ca.setIcon(android.R.drawable.ic_dialog_alert);
						dec.setText("");	
						hex.setText("");					
						bin.setText("");	
						oct.setText("");
						decimale1=0;
						binario=null;
						esa=null;
						ottale=null;
						calc.setEnabled(false);

						ca.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								finish();
								intent.putExtra("pager",page);
								startActivity(intent);
								overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							}

						});
						ca.show();

					}else{


						// Radix 16 accepts the lowercase letters the hex keypad types; for example
						// ff gives 11111111, 255 and 377. The hex field is left as typed, without
						// the 0x prefix the other branches add.
						decimale1 = Long.parseLong(esa, 16);
						binario=Long.toBinaryString(decimale1);
						ottale=Long.toOctalString(decimale1);
						bin.setText(binario);

						dec.setText(""+decimale1);
						oct.setText(ottale);
						calc.setEnabled(false);
					}																					

				}

				if (mode==4){

					ottale=oct.getText().toString();

					// 10 octal digits reach at most 7777777777 = 1073741823, the same ceiling as
					// 30 binary digits.
					if(ottale.length()>10){
						Builder ca=new Builder(prima.this);

						ca.setTitle("Upper bounds exceeded");
						ca.setMessage("Insert up to 10 values");
						ca.setIcon(android.R.drawable.ic_dialog_alert);
						dec.setText("");	
						hex.setText("");					
						bin.setText("");	
						oct.setText("");
						decimale1=0;
						binario=null;
						esa=null;
						ottale=null;
						calc.setEnabled(false);

						ca.setNeutralButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								finish();
								intent.putExtra("pager",page);
								startActivity(intent);
								overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
							}

						});
						ca.show();

					}else{
						// Radix 8; for example 17 gives 15, 0xf and 1111.
						decimale1=Long.parseLong(ottale,8);

						esa=Long.toHexString(decimale1);

						binario=Long.toBinaryString(decimale1);

						hex.setText("0x"+esa);
						dec.setText(""+decimale1);
						bin.setText(binario);
						calc.setEnabled(false);
					}
				}
				}
				
				// Runs after every branch, errors included. The fields become enabled again, but
				// calc stays disabled and no code in this class enables it again, so another
				// conversion needs a new activity instance, which reset or an error dialog starts.
				dec.setEnabled(true);
				hex.setEnabled(true);
				// bin2 is the same view as bin.
				bin2.setEnabled(true);
				oct.setEnabled(true);
				calc.setEnabled(false);

			}
		});

		// Reset starts a fresh instance with the same page instead of clearing the fields in
		// place; setting mode and enabling the fields here touches only the instance being
		// finished.
		reset.setOnClickListener(new OnClickListener()  {
			public void onClick(View v) {

				mode=0;
				oct.setEnabled(true);
				hex.setEnabled(true);
				dec.setEnabled(true);
				bin.setEnabled(true);
				intent.putExtra("pager",page);
				finish();
				startActivity(intent);
				overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		});


	}


	/**
	 * Binds the binary keypad. The same ids, such as R.id.zero and R.id.back, are looked up in
	 * several keypad layouts, so each lookup is scoped to its own layout view rather than to the
	 * activity.
	 */
	private void setKeys1(){


		testo1 = (EditText) layout5.findViewById(R.id.editText1bin);
		okbin=(Button) layout5.findViewById(R.id.ButtonOkbin);

		tasto1[0]=(Button) layout5.findViewById(R.id.zero);
		tasto1[1]=(Button) layout5.findViewById(R.id.uno);
		tasto1[2]=(Button) layout5.findViewById(R.id.back);

		okbin.setOnClickListener(this);

		for (int i=0;i<tasto1.length;i++)
			tasto1[i].setOnClickListener(this);


	}

	/**
	 * Decimal keypad inside layout4; the order here fixes which digit each tasto index types in
	 * onClick.
	 */
	private void setKeys(){

		testo=(EditText) layout4.findViewById(R.id.editText1dec);
		okdec=(Button) layout4.findViewById(R.id.ButtonOkdec);

		tasto[0]=(Button) layout4.findViewById(R.id.uno);
		tasto[1]=(Button) layout4.findViewById(R.id.due);
		tasto[2]=(Button) layout4.findViewById(R.id.tre);
		tasto[3]=(Button) layout4.findViewById(R.id.quattro);
		tasto[4]=(Button) layout4.findViewById(R.id.cinque);
		tasto[5]=(Button) layout4.findViewById(R.id.sei);
		tasto[6]=(Button) layout4.findViewById(R.id.sette);
		tasto[7]=(Button) layout4.findViewById(R.id.otto);
		tasto[8]=(Button) layout4.findViewById(R.id.nove);
		tasto[9]=(Button) layout4.findViewById(R.id.zero);
		tasto[10]=(Button) layout4.findViewById(R.id.back);

		okdec.setOnClickListener(this);

		for (int i=0;i<tasto.length;i++)

			tasto[i].setOnClickListener(this);


	}

	/**
	 * Hex keypad inside layout6; backspace sits at index 10, between the digits and the letters.
	 */
	private void setKeys2(){

		testo2 = (EditText) layout6.findViewById(R.id.editText1hex);
		okhex=(Button) layout6.findViewById(R.id.ButtonOkhex);

		tasto2[0]=(Button) layout6.findViewById(R.id.uno);
		tasto2[1]=(Button) layout6.findViewById(R.id.due);
		tasto2[2]=(Button) layout6.findViewById(R.id.tre);
		tasto2[3]=(Button) layout6.findViewById(R.id.quattro);
		tasto2[4]=(Button) layout6.findViewById(R.id.cinque);
		tasto2[5]=(Button) layout6.findViewById(R.id.sei);
		tasto2[6]=(Button) layout6.findViewById(R.id.sette);
		tasto2[7]=(Button) layout6.findViewById(R.id.otto);
		tasto2[8]=(Button) layout6.findViewById(R.id.nove);
		tasto2[9]=(Button) layout6.findViewById(R.id.zero);
		tasto2[10]=(Button) layout6.findViewById(R.id.back);
		tasto2[11]=(Button) layout6.findViewById(R.id.a);
		tasto2[12]=(Button) layout6.findViewById(R.id.b);
		tasto2[13]=(Button) layout6.findViewById(R.id.c);
		tasto2[14]=(Button) layout6.findViewById(R.id.d);
		tasto2[15]=(Button) layout6.findViewById(R.id.e);
		tasto2[16]=(Button) layout6.findViewById(R.id.f);

		okhex.setOnClickListener(this);

		for (int i=0;i<tasto2.length;i++)

			tasto2[i].setOnClickListener(this);


	}



	/**
	 * Octal keypad inside layout7; it has no 8 or 9 key, so oct receives only octal digits from
	 * it.
	 */
	private void setKeys3(){

		testo3 = (EditText) layout7.findViewById(R.id.editText1oct);
		okoct=(Button) layout7.findViewById(R.id.ButtonOkoct);

		tasto3[0]=(Button) layout7.findViewById(R.id.uno);
		tasto3[1]=(Button) layout7.findViewById(R.id.due);
		tasto3[2]=(Button) layout7.findViewById(R.id.tre);
		tasto3[3]=(Button) layout7.findViewById(R.id.quattro);
		tasto3[4]=(Button) layout7.findViewById(R.id.cinque);
		tasto3[5]=(Button) layout7.findViewById(R.id.sei);
		tasto3[6]=(Button) layout7.findViewById(R.id.sette);
		tasto3[7]=(Button) layout7.findViewById(R.id.zero);
		tasto3[8]=(Button) layout7.findViewById(R.id.back);

		okoct.setOnClickListener(this);

		for (int i=0;i<tasto3.length;i++)

			tasto3[i].setOnClickListener(this);


	}


	/**
	 * Handles clicks from the four fields and from all keypad buttons, comparing v by identity.
	 * The branches are separate ifs, so each is checked in turn. A key branch runs only when mode
	 * matches its keypad, which ties the keys to the field picked last.
	 */
	public void onClick(View v) {



		if (v == oct) {
			bin.setEnabled(false);
			hex.setEnabled(false);
			dec.setEnabled(false);
			oct.requestFocus();
			mode=4;
			// Seeds the keypad box with the field's current text so both start equal; each octal
			// key then appends to both.
			testo3.setText(oct.getText().toString());
			// showDialog builds a dialog through onCreateDialog on the first request for an id and
			// reuses it afterwards; ids 0 to 3 map to the decimal, binary, hex and octal keypads.
			showDialog(3);		

		}


		if (v == bin) {
			oct.setEnabled(false);
			hex.setEnabled(false);
			dec.setEnabled(false);
			bin.requestFocus();
			mode=2;
			testo1.setText(bin.getText().toString());
			showDialog(1);	

		}

		if (v == dec) {
			oct.setEnabled(false);
			hex.setEnabled(false);
			bin.setEnabled(false);
			dec.requestFocus();
			mode=1;
			testo.setText(dec.getText().toString());
			showDialog(0);	
		}

		if (v == hex) {

			oct.setEnabled(false);
			bin.setEnabled(false);
			dec.setEnabled(false);
			hex.requestFocus();
			mode=3;
			// TYPE_NULL makes the hex field a non-text input, so no soft keyboard opens for it.
			hex.setInputType(InputType.TYPE_NULL);


			testo2.setText(hex.getText().toString());
			showDialog(2);	

		}


		// The decimal keypad types only into testo. testo's text, which starts as dec's, replaces
		// dec's here when ok is pressed, unlike the other keypads, which write into both fields on
		// every key.
		if (v==okdec){

			dialog.dismiss();

			String deci=testo.getText().toString();                                
			dec.setText(deci);

		}

		// The binary, hex and octal keys already write into their fields on each press, so these
		// ok buttons only close the dialog.
		if (v==okbin){

			dialog.dismiss();

		}


		if (v==okhex){

			dialog.dismiss();

		}

		if (v==okoct){

			dialog.dismiss();

		}


		// Octal keys append the same digit to oct and to testo3 so the two stay equal.
		if (v == tasto3[0] && mode==4) {
			oct.append("1");
			testo3.append("1");


		}

		if (v == tasto3[1] && mode==4) {
			oct.append("2");
			testo3.append("2");

		}
		if (v == tasto3[2] && mode==4) {
			oct.append("3");
			testo3.append("3");
		}

		if (v == tasto3[3]&& mode==4) {
			oct.append("4");
			testo3.append("4");
		}
		if (v == tasto3[4]&& mode==4) {
			oct.append("5");
			testo3.append("5");
		}

		if (v == tasto3[5]&& mode==4) {
			oct.append("6");
			testo3.append("6");
		}
		if (v == tasto3[6]&& mode==4) {
			oct.append("7");
			testo3.append("7");
		}

		if (v == tasto3[7]&& mode==4) {
			oct.append("0");
			testo3.append("0");
		}

		
		// Backspace reads oct, then rewrites both fields to that text minus its last character;
		// for example 175 becomes 17. An empty field is left as it is. setLongClickable only sets
		// the button's flag and removes nothing.
		if (v == tasto3[8]&& mode==4) {
			tasto3[8].setLongClickable(true);
			CharSequence cc=oct.getText();
			if (cc != null && cc.length() > 0) { 
				oct.setText("");
				testo3.setText("");
				
				oct.append(cc.subSequence(0,cc.length() - 1));
				testo3.append(cc.subSequence(0,cc.length() - 1));
				}

		}
		
		//////////////////////////////////////////HEXADECIMAL/////////////////////////////////////////
		
		
		if (v == tasto2[0]&& mode==3) {
			// tasto2 indexes 0 to 8 type 1 to 9 and index 9 types 0, matching setKeys2.
			hex.append("1");
			testo2.append("1");
		}

		if (v == tasto2[1] && mode==3) {
			hex.append("2");
			testo2.append("2");

		}
		if (v == tasto2[2] && mode==3) {
			hex.append("3");
			testo2.append("3");
		}

		if (v == tasto2[3]&& mode==3) {
			hex.append("4");
			testo2.append("4");
		}
		if (v == tasto2[4]&& mode==3) {
			hex.append("5");
			testo2.append("5");
		}

		if (v == tasto2[5]&& mode==3) {
			hex.append("6");
			testo2.append("6");
		}
		if (v == tasto2[6]&& mode==3) {
			hex.append("7");
			testo2.append("7");
		}

		if (v == tasto2[7]&& mode==3) {
			hex.append("8");
			testo2.append("8");
		}

		if (v == tasto2[8]&& mode==3) {
			hex.append("9");
			testo2.append("9");
		}

		if (v == tasto2[9]&& mode==3) {
			hex.append("0");
			testo2.append("0");
		}

		if (v == tasto2[11]&& mode==3) {
			// Letters are typed lowercase, which the radix 16 parse in the calc button accepts.
			hex.append("a");
			testo2.append("a");
		}

		if (v == tasto2[12]&& mode==3) {
			hex.append("b");
			testo2.append("b");
		}

		if (v == tasto2[13]&& mode==3) {
			hex.append("c");
			testo2.append("c");
		}

		if (v == tasto2[14]&& mode==3) {
			hex.append("d");
			testo2.append("d");
		}

		if (v == tasto2[15]&& mode==3) {
			hex.append("e");
			testo2.append("e");
		}

		if (v == tasto2[16]&& mode==3) {
			hex.append("f");
			testo2.append("f");
		}
		
		if (v == tasto2[10]&& mode==3) {
			tasto2[10].setLongClickable(true);
			CharSequence cc=hex.getText();
			if (cc != null && cc.length() > 0) { 
				hex.setText("");
				testo2.setText("");
				
				// Same trim as the octal backspace, driven by hex's text; for example 1fa becomes
				// 1f.
				hex.append(cc.subSequence(0,cc.length() - 1));
				testo2.append(cc.subSequence(0,cc.length() - 1));
				}	
		}
		
		
		//////////////////////////////////BINARY/////////////////////////////////////////////////
		
		if (v == tasto1[0] && mode==2) {
			// Binary keys type only 0 and 1, each into both bin and testo1.
			bin.append("0");
			testo1.append("0");
			
		}
		
		if (v == tasto1[1] && mode==2) {
			bin.append("1");
			testo1.append("1");
			
	
		}
		
		if (v == tasto1[2] && mode==2) {
			tasto1[2].setLongClickable(true);
			CharSequence cc=bin.getText();
			if (cc != null && cc.length() > 0) { 
				bin.setText("");
				testo1.setText("");
				
				// Same trim, driven by bin's text; for example 101 becomes 10.
				bin.append(cc.subSequence(0,cc.length() - 1));
				testo1.append(cc.subSequence(0,cc.length() - 1));
				}
			
		}
		

		
		
		//////////////////////////////////////////DECIMALL/////////////////////////////////////

		if (v == tasto[0] && mode==1) {
			
			testo.append("1");

		}

		if (v == tasto[1]&& mode==1) {

			testo.append("2");

		}
		if (v == tasto[2] && mode==1) {

			testo.append("3");
		}

		if (v == tasto[3] && mode==1) {
			testo.append("4");
		}
		if (v == tasto[4] && mode==1) {
			testo.append("5");
		}

		if (v == tasto[5] && mode==1) {
			testo.append("6");
		}
		if (v == tasto[6]&& mode==1) {
			testo.append("7");
		}

		if (v == tasto[7]&& mode==1) {
			testo.append("8");	
		}
		
		if (v == tasto[8] && mode==1) {
			testo.append("9");	
		}

		if (v == tasto[9] && mode==1) {
			testo.append("0");
		}

		
		// Backspace reads testo, which holds the digits not yet confirmed with ok. Both fields are
		// then rewritten to testo minus its last character, so afterwards they hold the same text.
		if (v == tasto[10] && mode==1) {
			tasto[10].setLongClickable(true);
			CharSequence cc=testo.getText();
			if (cc != null && cc.length() > 0) { 
				dec.setText("");
				testo.setText("");
				dec.append(cc.subSequence(0,cc.length() - 1));
				testo.append(cc.subSequence(0,cc.length() - 1));
				
				}

		}

	}


	/**
	 * Runs for every touch event delivered to a field, not once per tap, so a field branch can run
	 * several times for one tap; showDialog then reuses the same cached dialog. The field branches
	 * match those in onClick but also hide the soft keyboard.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (v == oct) {
			bin.setEnabled(false);
			hex.setEnabled(false);
			dec.setEnabled(false);
			mode=4;
			oct.requestFocus();
			// Hides any soft keyboard the focus request could open before the keypad dialog
			// appears.
			in.hideSoftInputFromWindow(oct.getWindowToken(), 0);
			testo3.setText(oct.getText().toString());
			showDialog(3);	

		}


		if (v == bin) {
			oct.setEnabled(false);
			hex.setEnabled(false);
			dec.setEnabled(false);
			mode=2;
			bin.requestFocus();
			in.hideSoftInputFromWindow(bin.getWindowToken(), 0);
			testo1.setText(bin.getText().toString());
			showDialog(1);	

		}

		if (v == dec) {
			oct.setEnabled(false);
			hex.setEnabled(false);
			bin.setEnabled(false);
			mode=1;
			dec.requestFocus();
			in.hideSoftInputFromWindow(dec.getWindowToken(), 0);
			testo.setText(dec.getText().toString());
			showDialog(0);	

		}

		if (v == hex) {

			oct.setEnabled(false);
			bin.setEnabled(false);
			dec.setEnabled(false);
			mode=3;
			hex.requestFocus();
			in.hideSoftInputFromWindow(hex.getWindowToken(), 0);
			testo2.setText(hex.getText().toString());
			showDialog(2);	

		}


		if (v==okdec){

			dialog.dismiss();

			String deci=testo.getText().toString();                                
			dec.append(deci);

		}

		if (v==okbin){

			dialog.dismiss();

		}


		if (v==okhex){

			dialog.dismiss();

		}

		if (v==okoct){

			dialog.dismiss();

		}
		
		if (v == tasto3[0] && mode==4) {
			oct.append("1");
			testo3.append("1");


		}

		if (v == tasto3[1] && mode==4) {
			oct.append("2");
			testo3.append("2");

		}
		if (v == tasto3[2] && mode==4) {
			oct.append("3");
			testo3.append("3");
		}

		if (v == tasto3[3]&& mode==4) {
			oct.append("4");
			testo3.append("4");
		}
		if (v == tasto3[4]&& mode==4) {
			oct.append("5");
			testo3.append("5");
		}

		if (v == tasto3[5]&& mode==4) {
			oct.append("6");
			testo3.append("6");
		}
		if (v == tasto3[6]&& mode==4) {
			oct.append("7");
			testo3.append("7");
		}

		if (v == tasto3[7]&& mode==4) {
			oct.append("0");
			testo3.append("0");
		}

		
		if (v == tasto3[8]&& mode==4) {
			tasto3[8].setLongClickable(true);
			CharSequence cc=oct.getText();
			if (cc != null && cc.length() > 0) { 
				oct.setText("");
				testo3.setText("");
				
				oct.append(cc.subSequence(0,cc.length() - 1));
				testo3.append(cc.subSequence(0,cc.length() - 1));
				}

		}
		
		//////////////////////////////////////////HEXADECIMAL/////////////////////////////////////////
		
		
		if (v == tasto2[0]&& mode==3) {
			hex.append("1");
			testo2.append("1");
		}

		if (v == tasto2[1] && mode==3) {
			hex.append("2");
			testo2.append("2");

		}
		if (v == tasto2[2] && mode==3) {
			hex.append("3");
			testo2.append("3");
		}

		if (v == tasto2[3]&& mode==3) {
			hex.append("4");
			testo2.append("4");
		}
		if (v == tasto2[4]&& mode==3) {
			hex.append("5");
			testo2.append("5");
		}

		if (v == tasto2[5]&& mode==3) {
			hex.append("6");
			testo2.append("6");
		}
		if (v == tasto2[6]&& mode==3) {
			hex.append("7");
			testo2.append("7");
		}

		if (v == tasto2[7]&& mode==3) {
			hex.append("8");
			testo2.append("8");
		}

		if (v == tasto2[8]&& mode==3) {
			hex.append("9");
			testo2.append("9");
		}

		if (v == tasto2[9]&& mode==3) {
			hex.append("0");
			testo2.append("0");
		}

		if (v == tasto2[11]&& mode==3) {
			hex.append("a");
			testo2.append("a");
		}

		if (v == tasto2[12]&& mode==3) {
			hex.append("b");
			testo2.append("b");
		}

		if (v == tasto2[13]&& mode==3) {
			hex.append("c");
			testo2.append("c");
		}

		if (v == tasto2[14]&& mode==3) {
			hex.append("d");
			testo2.append("d");
		}

		if (v == tasto2[15]&& mode==3) {
			hex.append("e");
			testo2.append("e");
		}

		if (v == tasto2[16]&& mode==3) {
			hex.append("f");
			testo2.append("f");
		}
		
		if (v == tasto2[10]&& mode==3) {
			tasto2[10].setLongClickable(true);
			CharSequence cc=hex.getText();
			if (cc != null && cc.length() > 0) { 
				hex.setText("");
				testo2.setText("");
				
				hex.append(cc.subSequence(0,cc.length() - 1));
				testo2.append(cc.subSequence(0,cc.length() - 1));
				}	
		}
		
		
		//////////////////////////////////BINARY/////////////////////////////////////////////////
		
		if (v == tasto1[0] && mode==2) {
			bin.append("0");
			testo1.append("0");
			
		}
		
		if (v == tasto1[1] && mode==2) {
			bin.append("1");
			testo1.append("1");
			
	
		}
		
		if (v == tasto1[2] && mode==2) {
			tasto1[2].setLongClickable(true);
			CharSequence cc=bin.getText();
			if (cc != null && cc.length() > 0) { 
				bin.setText("");
				testo1.setText("");
				
				bin.append(cc.subSequence(0,cc.length() - 1));
				testo1.append(cc.subSequence(0,cc.length() - 1));
				}
			
		}
		

		
		
		//////////////////////////////////////////DECIMALL/////////////////////////////////////

		if (v == tasto[0] && mode==1) {
			testo.append("1");

		}

		if (v == tasto[1]&& mode==1) {

			testo.append("2");

		}
		if (v == tasto[2] && mode==1) {

			testo.append("3");
		}

		if (v == tasto[3] && mode==1) {
			testo.append("4");
		}
		if (v == tasto[4] && mode==1) {
			testo.append("5");
		}

		if (v == tasto[5] && mode==1) {
			testo.append("6");
		}
		if (v == tasto[6]&& mode==1) {
			testo.append("7");
		}

		if (v == tasto[7]&& mode==1) {
			testo.append("8");	
		}
		
		if (v == tasto[8] && mode==1) {
			testo.append("9");	
		}

		if (v == tasto[9] && mode==1) {
			testo.append("0");
		}

		
		if (v == tasto[10] && mode==1) {
			tasto[10].setLongClickable(true);
			CharSequence cc=dec.getText();
			if (cc != null && cc.length() > 0) { 
				dec.setText("");
				testo.setText("");
				dec.append(cc.subSequence(0,cc.length() - 1));
				testo.append(cc.subSequence(0,cc.length() - 1));
				
				}

		}
		


		// Returning false leaves the event unconsumed, so the EditText still handles it itself.
		return false;
		
	}


	/**
	 * Back finishes this activity and opens MainActivity with the same page; the key is still
	 * passed to the superclass afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		if(keyCode == KeyEvent.KEYCODE_BACK){                        
			finish();
			intent1.putExtra("pager",page);
			startActivity(intent1);
			overridePendingTransition (android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode,event);
	}

	/**
	 * Builds the keypad dialog for ids 0 to 3 from layout4 to layout7, in the order the field
	 * handlers pass to showDialog. Each dialog is not cancelable, so only its ok button closes it.
	 * TYPE_NULL on the keypad box keeps the soft keyboard away, so its text changes only through
	 * the keypad buttons. For any other id it returns whatever dialog already holds, which is null
	 * before the first keypad opens.
	 */
	@Override 
	protected Dialog onCreateDialog(int id)
	{
		if (id==0){

			dialog=new Dialog(this,R.style.DialogTheme);
			dialog.setContentView(layout4);
			dialog.setCancelable(false);
			testo.setInputType(InputType.TYPE_NULL);
			dialog.show();

		}
		
		if (id==1){

			dialog=new Dialog(this,R.style.DialogTheme);
			dialog.setContentView(layout5);
			dialog.setCancelable(false);
			testo1.setInputType(InputType.TYPE_NULL);
			dialog.show();
		}

		if (id==2){

			dialog=new Dialog(this,R.style.DialogTheme);
			dialog.setContentView(layout6);
			dialog.setCancelable(false);
			testo2.setInputType(InputType.TYPE_NULL);
			dialog.show();
		}
		
		if (id==3){

			dialog=new Dialog(this,R.style.DialogTheme);
			dialog.setContentView(layout7);
			dialog.setCancelable(false);
			testo3.setInputType(InputType.TYPE_NULL);
			dialog.show();
		}



		return dialog;

	}





}

/*
 * Formats an activation code as groups of four separated by spaces while it is typed. It works on
 * activation.input and the shared lastText and skipChange fields. Unspaced text longer than four
 * is regrouped at once, and typing adds a space after each full group up to the fourth. Text with
 * a group longer than four is replaced by lastText unless lastText is empty.
 */
package com.fenvatec.ksbao.ui;

import android.text.Editable;
import android.text.TextWatcher;

//输入内容每4位自动插入空格
final class PhoneNumberWatcher implements TextWatcher{

	final UIActivation activation;
	
	PhoneNumberWatcher(UIActivation activation) {
		   this.activation=activation;
	}
	
	public void afterTextChanged(Editable editable) {
	}

	public void beforeTextChanged(CharSequence text, int start,int count, int after) {
	}

	public void onTextChanged(CharSequence text, int start,int before, int count) {
		// Runs only for unspaced text longer than 4; for example "123456789" becomes "1234 5678
		// 9".
		if(  (activation.removeSpaces(activation.input.getText().toString()).equals(activation.input.getText().toString()))&&(activation.input.getText().length()>4)){
			StringBuffer strb=new  StringBuffer(activation.input.getText().toString());
			int n=0;
			for(int i=1;i<=strb.length();i++){
				try{
					if(i%4==0){
						// n counts the spaces already inserted and shifts the insert point; the
						// loop bound grows with them.
						strb.insert(i+n, " ");
						n++;
					}
		    	} catch(Exception ex) {
		    	}
			}
			activation.input.setText(strb.toString());
			activation.input.setSelection(activation.input.getText().toString().length());
		}
		String[] arr= activation.input.getText().toString().split(" ");
		boolean flag=true;
    	for (int i=0;i<arr.length;i++){
    		String part=arr[i];
    		if (part.length()>4){
    			flag=( (activation.lastText==null)||(activation.lastText.equals("")) );
    		}
    	}
    	if(flag==true){
    		
    		activation.input.setOnKeyListener(new QuestionKeyListener(this));
    		if(activation.skipChange==0){
		    	// For example "1234" has length 4, and 5 % 5 is 0, so it becomes "1234 ". A
		    	// nonzero skipChange skips this once and is reset to 0.
		    	if( ( (activation.input.getText().length()+1) % 5==0 )&&(activation.input.getText().toString().split(" ").length<=4)){
					activation.input.setText( activation.input.getText() + " ");
					activation.input.setSelection(activation.input.getText().length());
		    	}
		    	
		    	activation.lastText=activation.input.getText().toString();
    		}
    		else{
    			activation.lastText=activation.input.getText().toString();
        		activation.skipChange=0;
    		}
    		
    	}
    	if(flag==false){
    		activation.input.setText(activation.lastText);
    		activation.input.setSelection(activation.input.getText().length());
    		
    	}
	}
	
	
}

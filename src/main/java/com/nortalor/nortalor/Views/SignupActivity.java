/*
 * Runs the signup screen: it prefills name, email, source and source id from the temporary user
 * kept by StorageManagement, then checks the form when the button is tapped. A valid form opens
 * VerificationActivity with the phone number. When that activity returns RESULT_OK for request
 * code 1, the form is posted to Constants.SIGNUP through OkHttp. The reply is parsed on the main
 * thread and handed to ProcessSignup. That method saves the returned user and moves on to
 * CartActivity.
 */
package com.nortalor.nortalor.Views;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.nortalor.R;
import com.nortalor.nortalor.Utils.Constants;
import com.nortalor.nortalor.Utils.StorageManagement;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {

    EditText name,email,phone;
    /**
     * These are filled only from the stored temporary user; their text is sent as the "src" and
     * "id" form fields.
     */
    TextView src,srcid;
    /**
     * Created in CompleteSignup on the main looper so the OkHttp callbacks can post UI work back
     * to the main thread.
     */
    Handler sHandler;
    /**
     * Created in onCreate before any use; it is read for the prefill here and written in
     * ProcessSignup.
     */
    StorageManagement ses;
    /**
     * Extra key under which the phone number is passed to VerificationActivity.
     */
    public static final String INTENT_PHONENUMBER = "phonenumber";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singup);
        ses = new StorageManagement(this);
        Cursor tempusr = ses.getTempUser();

        Button signup = (Button) findViewById(R.id.signupbtn);
        name= (EditText) findViewById(R.id.name);
        email= (EditText) findViewById(R.id.email);
        src= (TextView)findViewById(R.id.src);
        srcid= (TextView)findViewById(R.id.srcid);
        phone= (EditText) findViewById(R.id.phone);

        // Each row overwrites the same views, so with several rows the last one wins; an empty
        // cursor leaves the layout's default text in place.
        if (tempusr.moveToFirst()) {
            do {
                String nm = tempusr.getString(tempusr.getColumnIndex("fullname"));
                name.setText(nm);
                String eml = tempusr.getString(tempusr.getColumnIndex("usereml"));
                email.setText(eml);
                String s_src = tempusr.getString(tempusr.getColumnIndex("source"));
                src.setText(s_src);
                String src_id = tempusr.getString(tempusr.getColumnIndex("srcid"));
                srcid.setText(src_id);
            } while (tempusr.moveToNext());
        }
        // Closed once the values are copied into the views, since only their text is used
        // afterwards.
        tempusr.close();

        // A valid prefilled email is locked against editing
        if(validateEmail(email.getText().toString())){
            email.setEnabled(false);
        }
        signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String signup_email =email.getText().toString();
                String signup_name = name.getText().toString();
                String signup_phone = phone.getText().toString();

                // All three checks run up front, but only the first failure is reported, in the
                // order name, email, phone, phone length.
                boolean validEmail=validateEmail(signup_email);
                boolean validName=validateForNull(signup_name);
                boolean validPhone=validateForNull(signup_phone);

                if(!validName){
                    Toast toast=Toast.makeText(getApplicationContext(),"Name cannot be blank",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else if(!validEmail){
                    Toast toast=Toast.makeText(getApplicationContext(),"Sorry, this doesn't look like a valid email",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else if(!validPhone){
                    Toast toast=Toast.makeText(getApplicationContext(),"Phone Number cannot be blank",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else if(signup_phone.trim().length()<10){
                    Toast toast=Toast.makeText(getApplicationContext(),"Phone Number should contain 10 numbers",Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER,0,0);
                    toast.show();
                }else{
                    // Request code 1 must match the check in onActivityResult, which rereads the
                    // fields rather than using these local values.
                    Intent signup=new Intent(SignupActivity.this,VerificationActivity.class);
                    signup.putExtra(INTENT_PHONENUMBER,signup_phone);
                    startActivityForResult(signup,1);
                }

            }
        });

    }

    /**
     * Validates an email against a regex
     *
     * @param eadd			Email to be validated
     * @return				false if the text is null, blank or not a proper email (ex:abc@xyz.lmn)
     */
    private boolean validateEmail( String eadd )
    {
        boolean m_isValid = false;
        String emailPattern = "([\\w\\-]([\\.\\w])+[\\w]+@([\\w\\-]+\\.)+[A-Za-z]{2,4})";
        if( eadd != null  )
        {
            try
            {
                if( validateForNull( eadd ) )
                {
                    Pattern m_pattern= Pattern.compile(emailPattern);
                    Matcher m_matcher = m_pattern.matcher( eadd.toString().trim() );
                    // validateForNull has already ensured the trimmed text is non-empty, so in
                    // practice a failed match alone returns false.
                    if( ! m_matcher.matches() && eadd.toString().trim().length() > 0 )
                    {
                        return false;
                    }
                    else
                    {
                        m_isValid = true;
                    }
                }
                else
                {
                    m_isValid = false;
                }
            }
            catch( Throwable p_e )
            {
                // Any throwable is only printed, and the method then returns false.
                p_e.printStackTrace();
            }
        }
        else
        {
            m_isValid = false;
        }
        return m_isValid;
    }

    /**
     * Returns true only for a non-null string with at least one non-whitespace character, so ""
     * and "   " both give false.
     */
    private boolean validateForNull(String p_nullMsg)
    {
        boolean m_isValid = false;
        if( p_nullMsg != null )
        {
            try
            {
                if( TextUtils.isEmpty( p_nullMsg.toString().trim() ) )
                {
                    m_isValid = false;
                }
                else
                {
                    m_isValid = true;
                }
            }
            catch( Throwable p_e )
            {
                p_e.printStackTrace();
            }
        }
        return m_isValid;
    }

    /**
     * Called from onActivityResult with the built form; the handler is recreated on every call
     * before the request is sent.
     */
    public void CompleteSignup(RequestBody formBody){

        sHandler  = new Handler(Looper.getMainLooper());
        String signup = Constants.SIGNUP;

        // Applies a permit-all thread policy to the calling thread, which here is the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        final OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(signup)
                .post(formBody)
                .build();
        // enqueue returns at once; both callbacks run later on an OkHttp worker thread, not the
        // main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // A network failure, or a body read that fails in onResponse, ends in the same
                // generic toast.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"Something Went Wrong : Please try again later",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call,final Response response) throws IOException {
                // The body is read (and so closed) here on OkHttp's worker thread, whatever the
                // status; a read that fails is reported as a failure.
                final String res;
                try {
                    res=response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                // Posted to the main looper, since the toasts and activity start below need the
                // UI thread.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status shows the response's toString and skips the JSON
                        // parsing.
                        if (!response.isSuccessful()) {
                            Toast.makeText(getApplicationContext(),"Something Went Wrong : "+response.toString(),Toast.LENGTH_SHORT).show();
                        } else {
                            try {

                                Log.d("response is",": "+res);
                                JSONObject obj=new JSONObject(res);
                                // A missing or non-boolean "error" key throws JSONException, which
                                // is shown below as a parse-error toast.
                                boolean err= obj.getBoolean("error");
                                if(!err){
                                    ProcessSignup(obj);
                                }else{
                                    // On error the server sends its reason as "message".
                                    Toast.makeText(getApplicationContext(),""+obj.getString("message"),Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e)
                            {
                                Log.e("Error ",": "+e.getMessage());
                                Toast.makeText(getApplicationContext(),
                                        "Json parse error: " + e.getMessage(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        // Only request code 1 is handled; any other result code, such as a cancel, does nothing
        // and leaves the form on screen.
        if (requestCode==1) {
            if (resultCode== RESULT_OK) {
                    String signup_email =email.getText().toString();
                    String signup_name = name.getText().toString();
                    String signup_phone = phone.getText().toString();

                    // The server reads these exact keys; "tag" is always "signup", and "src" and
                    // "id" come from the prefilled text views.
                    RequestBody signupBody = new FormBody.Builder()
                            .add("src", src.getText().toString())
                            .add("id", srcid.getText().toString())
                            .add("tag","signup")
                            .add("email", signup_email)
                            .add("name", signup_name)
                            .add("ph", signup_phone)
                            .build();
                    CompleteSignup(signupBody);

            }
        }
    }


    /**
     * Runs on the main thread from the posted runnable, and only after the server reported "error"
     * false.
     */
    public  void ProcessSignup(JSONObject signres){

        try {

                String message = signres.getString("message");
                // Only the message "signin" leads to storing the user and navigating; any other
                // message is shown as a toast.
                if(message.equals("signin")){
                    JSONObject mObj = signres.getJSONObject("user");
                    // Each value comes from the nested "user" object; a missing key throws and
                    // ends up in the catch below.
                    String user_id=""+mObj.getString("user_id");
                    String name=""+mObj.getString("name");
                    String email=""+mObj.getString("email");
                    String ph =""+mObj.getString("phone");

                    Log.d("user det",user_id+"-"+name+"-"+email+"-"+ph);

                    // The source is stored as "server" with the server's user_id as its id, and
                    // navigation happens only when createTempUser returns true, otherwise nothing
                    // is shown.
                    if(ses.createTempUser(name,email,"server",user_id,ph)) {
                        Intent signup = new Intent(SignupActivity.this, CartActivity.class);
                        startActivity(signup);
                        // finish removes this screen from the back stack, so Back from
                        // CartActivity does not return to the form.
                        finish();
                    }
                }else{
                        Toast.makeText(getApplicationContext(),"Process: "+message,Toast.LENGTH_LONG).show();
                }

        } catch (JSONException e) {
            // Missing keys in the reply are only printed, with no message shown to the user.
            e.printStackTrace();
        }
    }

}

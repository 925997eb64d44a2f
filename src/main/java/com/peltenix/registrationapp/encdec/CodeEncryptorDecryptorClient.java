/*
 * Turns strings into AES ciphertext, CBC mode with PKCS5 padding, encoded as unwrapped Base64, and
 * turns such text back into strings. Key and IV strings are read from Session preferences under
 * the Crm names; when the key is missing, a request through the login client fetches an encrypted
 * dynamic pair plus a primary pair. decryptnew unwraps the dynamic pair with the primary pair,
 * after which the results fill the static fields and the Crm preferences. Because every field is
 * static, each call replaces the shared Session and Context that the callback later uses.
 */
package com.peltenix.registrationapp.encdec;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.interfaces.APIInterface;
import com.peltenix.registrationapp.pojo.SaltKeyForEncryptionModel;
import com.peltenix.registrationapp.retrofit.ApiClient;
import com.peltenix.registrationapp.session.Session;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CodeEncryptorDecryptorClient {

    private static APIInterface apiInterface;
    /**
     * The pending response callback uses the Session and Context from the most recent encrypt or
     * decrypt, not the one that started the request.
     */
    private static Session prefsHelper;
    private static Context mContext;


    private static String salt = "YOUR_SALT";
    private static String secretKey = "YOUR_SECRET_KEY";

    /**
     * Their UTF-8 bytes become the AES key and the IV, so the key must be 16, 24 or 32 bytes and
     * the IV exactly 16 bytes for init to succeed.
     */
    private static String finalsecretKey;
    private static String finalsalt128;
    /**
     * Filled only when a key response succeeds; decryptnew depends on them.
     */
    private static String primarySecretKey="";
    private static String primarySaltKey="";

    /**
     * Static, so each encrypt overwrites the bytes of the previous one.
     */
    static byte[] encrypted;

    /**
     * Gives Base64 ciphertext, or null if anything throws, for instance a null input or a key or
     * IV of bad length.
     */
    public static String encrypt(String PlainText, Context context){

        try {

            prefsHelper = new Session(context);
            mContext = context;
            finalsecretKey = (String) prefsHelper.getPref(Constants.dynamicSecretKeyCrm);
            finalsalt128 = (String) prefsHelper.getPref(Constants.dynamicSaltKeyCrm);
            // Enqueuing does not wait for the reply, so encryption here continues with the values
            // just read, and the fetched pair only helps later calls.
            if(finalsecretKey==null){
                getSaltAndKeyForEncryption();
            }

            IvParameterSpec ivParameterSpec = new IvParameterSpec(finalsalt128.getBytes("UTF-8"));

            SecretKeySpec secretKeySpec = new SecretKeySpec(finalsecretKey.getBytes("UTF-8"), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);

            // Default-charset bytes; decrypt decodes with the same default. A 20-byte text pads to
            // 32 bytes, two blocks, which Base64 writes as 44 characters.
            encrypted = cipher.doFinal(PlainText.getBytes());

            return Base64.encodeToString(encrypted, Base64.NO_WRAP);

        } catch (Exception e) {
            e.printStackTrace();

        }

        return null;
    }

    /*DEcrypt message*/
    public static String decrypt(String result, Context context) {
        byte[] decodedValue;
        byte[] decryptedVal = null;

        try {
            prefsHelper = new Session(context);
            mContext = context;
            finalsecretKey = (String) prefsHelper.getPref(Constants.dynamicSecretKeyCrm);
            finalsalt128 = (String) prefsHelper.getPref(Constants.dynamicSaltKeyCrm);
            if(finalsecretKey==null){
                getSaltAndKeyForEncryption();
            }

            IvParameterSpec ivParameterSpec = new IvParameterSpec(finalsalt128.getBytes("UTF-8"));

            SecretKeySpec secretKeySpec = new SecretKeySpec(finalsecretKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            decodedValue = Base64.decode(result, Base64.NO_WRAP);


            decryptedVal = cipher.doFinal(decodedValue);

            return new String(decryptedVal);

        } catch (Exception e) {
            return null;
        }
    }



    /**
     * Sends an empty JSON object string to the dynamic-key endpoint via the login client,
     * asynchronously.
     */
    private static void getSaltAndKeyForEncryption(){
        apiInterface = ApiClient.getClientLogin().create(APIInterface.class);
        JSONObject jsonObject = new JSONObject();
        Call<SaltKeyForEncryptionModel> call = apiInterface.getDynamicSaltKey(jsonObject.toString());
        call.enqueue(new Callback<SaltKeyForEncryptionModel>() {
            @Override
            public void onResponse(Call<SaltKeyForEncryptionModel> call, Response<SaltKeyForEncryptionModel> response) {
                try {
                    // Only an HTTP success with a body, code "200" and status "success" in any
                    // case saves keys; a different status shows the server message, a different
                    // code shows a generic toast, and an HTTP error is ignored.
                    if(response.isSuccessful()){
                        if(response.body()!=null) {
                            String msg = response.body().getMessage();
                            String status = response.body().getStatus();
                            String code = response.body().getCode();

                            if(code.equals("200")){
                                if (status.equalsIgnoreCase("success")) {
                                    SaltKeyForEncryptionModel.Data data=response.body().getData();
                                    String encKey=data.getDynamicKey();
                                    String encSaltKey=data.getDynamicSalt();
                                    // Assigned first because the decryptnew calls below read these
                                    // fields.
                                    primarySecretKey=data.getPrimarySecretKey();
                                    primarySaltKey=data.getPrimarySecretSalt();
                                    data.getAppModuleId().intValue();

                                    String secretKey=decryptnew(encKey);
                                    String secretSaltKey=decryptnew(encSaltKey);

                                    finalsecretKey =secretKey;
                                    finalsalt128=secretSaltKey;

                                    // Stored under the Crm names so later calls find a key and
                                    // skip the request; the primary salt is not persisted.
                                    prefsHelper.savePref(Constants.dynamicSecretKeyCrm,secretKey);
                                    prefsHelper.savePref(Constants.dynamicSaltKeyCrm,secretSaltKey);
                                    prefsHelper.savePref(Constants.primary_secret_keyCrm,primarySecretKey);


                                } else {
                                    Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                                }

                            }else{
                                Toast.makeText(mContext, "Something Went Wrong..", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }catch (Exception e){
                    // A null field in the body, or any other exception here, is printed and
                    // dropped.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<SaltKeyForEncryptionModel> call, Throwable t) {
                // Nothing is saved on failure, so the next call without a stored key asks again.
                call.cancel();
            }
        });
    }


    /*DEcrypt message*/
    public static String decryptnew(String result) {
        byte[] decodedValue;
        byte[] decryptedVal = null;

        try {


            IvParameterSpec ivParameterSpec = new IvParameterSpec(primarySaltKey.getBytes("UTF-8"));

            SecretKeySpec secretKeySpec = new SecretKeySpec(primarySecretKey.getBytes("UTF-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

            decodedValue = Base64.decode(result, Base64.NO_WRAP);


            decryptedVal = cipher.doFinal(decodedValue);

            return new String(decryptedVal);

        } catch (Exception e) {
            return null;
        }
    }

}

/*
 * Shows a promotional screen whose image button opens an email composer filled in with recipient,
 * subject and body, and lets the user pick the mail app.
 */
package com.calmevan.pb.randobroceliande;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;

public class Pub1Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub1);
        // Assumes activity_pub1 contains action_send_email; otherwise findViewById returns null
        // and setOnClickListener throws.
        ImageButton mEmail = findViewById(R.id.action_send_email);
        mEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the matching apps to those that handle
                // email.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","contact@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Projet Pub BROCELIANDE");
                String text = "Une formule vous intéresse ?" + "\n" +
                        "Votre Pub sera vue par des milliers de randonneurs" + "\n" +
                        "N’hésitez plus, envoyez tout simplement ce mail et nous vous recontacterons."
                           + "\n" + " À très bienôt."+ "\n" + " L'ÉQUIPE";
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                // createChooser shows the app picker with this title each time, instead of using a
                // saved default app.
                startActivity(Intent.createChooser(emailIntent, "envoyer email...."));
            }
        });
    }
}

-- The privacy notice (keys 1-3; 2 is HTML).
CREATE TABLE [legacy] (keyword TEXT, en TEXT, de TEXT);
INSERT INTO [legacy] VALUES
 ('1', 'Your privacy', 'Deine Privatsphäre'),
 ('2', 'We use your data only to run the app. Read our <a href="https://apps.publisher.example/privacy">privacy policy</a>.', 'Wir nutzen deine Daten nur für die App. Lies unsere <a href="https://apps.publisher.example/privacy">Datenschutzerklärung</a>.'),
 ('3', 'Accept', 'Akzeptieren');

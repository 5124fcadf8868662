-- Main menu labels (LocalizationDatabase variant 1): one column per interface language (key_loc).
CREATE TABLE [localization_main] (open_key_localization TEXT, en TEXT, de TEXT);
INSERT INTO [localization_main] VALUES
 ('700001', 'Texts', 'Texte'),
 ('700002', 'Books', 'Bücher'),
 ('700003', 'Grammar', 'Grammatik'),
 ('700004', 'Other apps', 'Andere Apps'),
 ('700005', 'Premium', 'Premium'),
 ('700006', 'Rate the app', 'App bewerten'),
 ('700007', 'Notifications', 'Benachrichtigungen'),
 ('700008', 'Menu', 'Menü'),
 ('700009', 'Language', 'Sprache');

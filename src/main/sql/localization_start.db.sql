-- The reminder's texts (lookupLocalization, plain text).
CREATE TABLE [localization_start] (open_key_localization TEXT, en TEXT, de TEXT);
INSERT INTO [localization_start] VALUES
 ('700001', 'Reminders', 'Erinnerungen'),
 ('700002', 'Reminders to keep learning', 'Erinnerungen ans Weiterlernen'),
 ('700003', 'Time to learn', 'Zeit zum Lernen'),
 ('700004', 'A new text is waiting for you.', 'Ein neuer Text wartet auf dich.');

-- Exercise type13 (two to four choices): en with its gap (@...@ is shown bold), answer_00 the right
-- choice, answer_01..04 the choices (03/04 unless $*$*$*$*).
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l13', 'She ___ to work @by bus@.', 'goes', 'goes', 'go', 'going', '$*$*$*$*'),
 ('l13', 'We ___ happy @yesterday@.', 'were', 'were', 'was', '$*$*$*$*', '$*$*$*$*'),
 ('l13', 'He ___ a letter @now@.', 'is writing', 'writes', 'is writing', 'wrote', 'has written');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l13', 'Choose the verb form that fits the time word.', 'Wähle die Verbform, die zum Zeitwort passt.');

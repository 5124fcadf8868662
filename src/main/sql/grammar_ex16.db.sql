-- Exercise type16 (three or four options): en with its @...@ gap (shown as a bold blank), answer_00
-- the right option, answer_01..03 and answer_04 (unless $*$*$*$*) the options.
CREATE TABLE [ex] (open_grammar_link TEXT, en TEXT, answer_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l16', 'I @am@ from Italy.', 'am', 'am', 'is', 'are', '$*$*$*$*'),
 ('l16', 'They @are@ at school.', 'are', 'is', 'are', 'am', 'be');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l16', 'The verb to be in the present: am, is, are.', 'Das Verb to be im Präsens: am, is, are.');

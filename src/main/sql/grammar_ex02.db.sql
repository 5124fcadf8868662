-- Exercise type02 (several gaps in one text): the row with open_sorting 1 holds the text, row k
-- the right word (answer_00) and four options (answer_01..04) of gap k.
CREATE TABLE [ex] (open_grammar_link TEXT, open_sorting INTEGER, en TEXT, answer_00 TEXT, answer_01 TEXT, answer_02 TEXT, answer_03 TEXT, answer_04 TEXT);
INSERT INTO [ex] VALUES
 ('l02', 1, 'I @am@ a student, she @is@ a teacher and we @are@ friends.', 'am', 'am', 'is', 'are', 'be'),
 ('l02', 2, '', 'is', 'am', 'is', 'are', 'be'),
 ('l02', 3, '', 'are', 'am', 'is', 'are', 'be');
CREATE TABLE [ex_localization] (open_grammar_link TEXT, en TEXT, de TEXT);
INSERT INTO [ex_localization] VALUES ('l02', 'The verb to be: I am, he/she/it is, we/you/they are.', 'Das Verb to be: I am, he/she/it is, we/you/they are.');

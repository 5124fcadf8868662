-- Texts by category; Number is the text's id for its results and progress.
CREATE TABLE [table_Texts] (Category TEXT, Number TEXT, Name TEXT, Text TEXT);
INSERT INTO [table_Texts] VALUES
 ('Daily life', '1', 'A busy morning', 'Every day I go to work at eight. Today I took the bus, but yesterday I went on foot. My sister goes to school and sees her friends in the yard. She has written a letter to her teacher.'),
 ('Daily life', '2', 'At the shop', 'On Monday we go to the shop in the town. I take a big bag and my brother takes the list. We saw a friend there and gave him a cake.'),
 ('Nature', '3', 'In the forest', 'We went to the forest on Sunday. The birds sing in the trees and we see a fox. My father has taken many photos, and I am writing a story about it.');
